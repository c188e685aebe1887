/*
 * Redraws the account view on a cache refresh, and skips it when the fragment is detached and
 * getActivity() returns null.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.brands.RefreshCallback;

class AccountViewRefreshCallback implements RefreshCallback {
    final AccountFragment fragment;

    AccountViewRefreshCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if (fragment.getActivity() != null) {
            fragment.refreshAccountView();
        }
    }
}
