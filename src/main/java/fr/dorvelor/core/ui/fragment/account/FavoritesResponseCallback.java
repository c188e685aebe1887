/*
 * Completes a pull-to-refresh of the favourites: the fetched profile is cached first, then the
 * list stops its refresh indicator and reloads.
 */
package fr.dorvelor.core.ui.fragment.account;

import com.dorvelor.api.client.TicketCallback;
import com.a.a.a.response.UserProfileResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.brands.UserDataCache;

class FavoritesResponseCallback implements TicketCallback {
    final RefreshListener parent;

    FavoritesResponseCallback(RefreshListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onTicket(UserProfileResponse response) {
        // The profile is cached even when the fragment is no longer added; only the view updates
        // wait for isAdded.
        UserDataCache.setProfile(parent.fragment.root.getContext(), response.getUserProfile());
        if (parent.fragment.isAdded()) {
            parent.fragment.listView.onRefreshComplete();
            parent.fragment.loadFavorites();
        }
    }

    @Override
    public void onError(ResponseType responseType) {
        parent.fragment.listView.onRefreshComplete();
    }
}
