/*
 * Starts a profile fetch when the favourites list is pulled down; FavoritesResponseCallback ends
 * the refresh and reloads the list.
 */
package fr.dorvelor.core.ui.fragment.account;

import com.dorvelor.api.client.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final FavoritesFragment fragment;

    RefreshListener(FavoritesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshBase) {
        SessionManager.getInstance().fetchUserProfile(new FavoritesResponseCallback(this));
    }
}
