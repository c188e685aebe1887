/*
 * Coordinates one pull-to-refresh of the account screen. onRefresh registers four step callbacks
 * with UserDataCache and then starts a full refresh. Each callback sets its own flag here and
 * calls checkAllDone, which stops the refresh indicator once all four flags are set.
 */
package fr.dorvelor.core.ui.fragment.account;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import fr.dorvelor.core.brands.UserDataCache;

class AccountPullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final AccountFragment fragment;
    /**
     * Each flag is set by its matching step callback and cleared only by checkAllDone.
     */
    boolean refreshedAccount;
    boolean refreshedReservations;
    boolean refreshedFavs;
    boolean refreshedClientType;

    AccountPullRefreshListener(AccountFragment fragment) {
        this.fragment = fragment;
        this.refreshedAccount = false;
        this.refreshedReservations = false;
        this.refreshedFavs = false;
        this.refreshedClientType = false;
    }

    public void checkAllDone() {
        if (refreshedAccount && refreshedReservations && refreshedFavs && refreshedClientType) {
            // Clearing the flags before completing makes the next pull wait for four fresh results
            // again.
            refreshedAccount = false;
            refreshedReservations = false;
            refreshedFavs = false;
            refreshedClientType = false;

            fragment.scrollView.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        UserDataCache.addCardCallback(new AccountStepCallback(this));
        UserDataCache.addReservationCallback(new ReservationsStepCallback(this));
        UserDataCache.addProfileCallback(new FavsStepCallback(this));
        UserDataCache.addProfileCallback(new ClientTypeStepCallback(this));

        UserDataCache.refreshAll(fragment.getActivity());
    }
}
