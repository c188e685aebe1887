/*
 * Reservations step of a pull-to-refresh. While the fragment is added, it updates the reservation
 * count from the cache and marks that step done on the shared listener.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;

class ReservationsStepCallback implements RefreshCallback {
    final AccountPullRefreshListener listener;

    ReservationsStepCallback(AccountPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        if (listener.fragment.isAdded()) {
            listener.fragment.updateReservationsCount(UserDataCache.getAllReservations());

            listener.refreshedReservations = true;
            listener.checkAllDone();
        }
    }
}
