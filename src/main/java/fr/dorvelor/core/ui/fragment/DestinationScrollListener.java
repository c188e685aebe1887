/*
 * Scroll handler for the suggestion list: each scroll-state change hides the soft keyboard,
 * casting the list's context to Activity; scroll positions are ignored.
 */
package fr.dorvelor.core.ui.fragment;

import android.app.Activity;
import android.widget.AbsListView;

import fr.dorvelor.core.AppUtils;

class DestinationScrollListener implements AbsListView.OnScrollListener{
    final DestinationSearchFragment fragment;

    DestinationScrollListener(DestinationSearchFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        AppUtils.hideKeyboard(((Activity) absListView.getContext()));
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
}
