/*
 * Callback with no arguments, run by CustomScrollView on each scroll-position change.
 */
package fr.dorvelor.core.ui.widget;

public interface OnScrollListener {

    void onScrollChanged();
}
