/*
 * On a refresh, while the fragment is added, it redraws the welcome header and favorites count
 * from the cached profile. The profile must already be loaded, since it is dereferenced directly.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class WelcomeRefreshCallback implements RefreshCallback {
    final AccountFragment fragment;

    WelcomeRefreshCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if (fragment.isAdded()) {
            fragment.showWelcomeHeader(UserDataCache.getProfile());
            fragment.updateFavsCount(UserDataCache.getProfile().getFavoriteHotels());
        }
    }
}
