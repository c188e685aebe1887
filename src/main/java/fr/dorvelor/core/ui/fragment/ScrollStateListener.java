/*
 * Hides the soft keyboard whenever the directory list's scroll state changes. The list's context
 * must be an Activity.
 */
package fr.dorvelor.core.ui.fragment;

import android.app.Activity;
import android.widget.AbsListView;

import fr.dorvelor.core.AppUtils;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final AnnuaireFragment fragment;

    ScrollStateListener(AnnuaireFragment annuaireFragment) {
        this.fragment = annuaireFragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AppUtils.hideKeyboard((Activity) view.getContext());
    }

    /**
     * The scroll position itself is not used.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
