/*
 * Favorites step of a pull-to-refresh. On a profile refresh it redraws the welcome header and the
 * favorites count, then marks that step done on the shared listener.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class FavsStepCallback implements RefreshCallback {
    final AccountPullRefreshListener listener;

    FavsStepCallback(AccountPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        if (listener.fragment.isAdded()) {
            // Both calls read the cached profile, which must be loaded by the time this runs.
            listener.fragment.showWelcomeHeader(UserDataCache.getProfile());
            listener.fragment.updateFavsCount(UserDataCache.getProfile().getFavoriteHotels());

            listener.refreshedFavs = true;
            listener.checkAllDone();
        }
    }
}
