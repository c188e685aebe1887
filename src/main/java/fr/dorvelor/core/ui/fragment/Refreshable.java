package fr.dorvelor.core.ui.fragment;

/**
 * Implemented by screens whose content can be reloaded through refresh.
 */
public interface Refreshable {
    public void refresh();

}
