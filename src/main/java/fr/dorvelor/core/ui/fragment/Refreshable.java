package fr.dorvelor.core.ui.fragment;

/**
 * Implemented by screens whose content can be reloaded through refreshContent.
 */
public interface Refreshable {
    public void refreshContent();

}
