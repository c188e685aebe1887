/*
 * Cache callback that AccountFragment.onResume registers when the user is signed out and
 * UserDataCache is not initialized yet. On refresh it shows either the logged-in state or the
 * login screen and hides the loading indicator in each branch.
 */
package fr.dorvelor.core.ui.fragment.account;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class AccountRefreshListener implements RefreshCallback {
    final AccountFragment fragment;

    AccountRefreshListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void refresh() {
        // Does nothing once the fragment is detached; a ServiceException only hides the loading
        // indicator.
        if (fragment.getActivity() != null) {
            try {
                if (AuthenticationManager.getInstance().isLoggedIn()) {
                    fragment.showLoggedInState();
                    fragment.hideLoading();
                } else {
                    // Logs the login page view, as onResume does before queuing this callback.
                    XitiTracker.trackPage("connection", "account", "login", null, true);
                    fragment.openLogin();
                    fragment.hideLoading();
                }
            } catch (ServiceException ignored) {
                fragment.hideLoading();
            }
        }
    }
}
