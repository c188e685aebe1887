/*
 * Hides the soft keyboard whenever the country list's scroll state changes, so scrolling the
 * results dismisses it. Changes in scroll position alone are ignored.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;
import android.widget.AbsListView;

import fr.dorvelor.core.AppUtils;

class ListScrollListener implements AbsListView.OnScrollListener {
    final PhonePrefixSelectionFragment prefixFragment;

    ListScrollListener(PhonePrefixSelectionFragment fragment) {
        this.prefixFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AppUtils.hideKeyboard((Activity) view.getContext());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
