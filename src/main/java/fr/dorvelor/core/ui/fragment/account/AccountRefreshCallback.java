/*
 * Refresh hook that rebinds the account screen's customer fields from the profile held in the
 * shared user data cache.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class AccountRefreshCallback implements RefreshCallback {

    final MyInfosFragment fragment;

    AccountRefreshCallback(MyInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.bindCustomer(UserDataCache.getProfile());
    }
}
