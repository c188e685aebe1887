/*
 * Updates the fragment's reservation count from all cached reservations on each cache refresh, and
 * skips the update once the fragment is no longer added.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class ReservationsCountCallback implements RefreshCallback {
    final AccountFragment fragment;

    ReservationsCountCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if (fragment.isAdded()) {
            fragment.updateReservationsCount(UserDataCache.getAllReservations());
        }
    }
}
