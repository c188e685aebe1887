/*
 * Card step of a pull-to-refresh: it redraws the account view, then marks the account step done on
 * the shared listener so checkAllDone can finish the refresh.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;

class AccountStepCallback implements RefreshCallback {
    final AccountPullRefreshListener listener;

    AccountStepCallback(AccountPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        if (listener.fragment.getActivity() != null) {
            listener.fragment.refreshAccountView();

            listener.refreshedAccount = true;
            listener.checkAllDone();
        }
    }
}
