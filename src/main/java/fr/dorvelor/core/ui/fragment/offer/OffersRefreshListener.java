/*
 * Bridges the pull-to-refresh gesture to OffersListFragment.loadOffers with reload set to true.
 * OffersCallback later ends the refresh animation on a result or a failure.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OffersRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OffersListFragment fragment;

    OffersRefreshListener(OffersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.loadOffers(true);
    }
}
