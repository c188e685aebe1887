/*
 * Receives the outcome of a login request started from the account screen. In both outcomes the
 * side menu adapter is refreshed first, and all screen work is skipped once the fragment is no
 * longer added. On success the fragment takes one of two paths. It either reloads all user data
 * and then goes back, or it clears the login form, switches to the logged-in layout, stores the
 * email and starts a full data refresh. On error it logs the failure and shows a message built
 * from the response type.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvelor.api.client.AuthCallback;
import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.util.ResponseType;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ErrorMessages;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.fragment.MenuFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class LoginAuthCallback implements AuthCallback {
    final AccountFragment accountFragment;
    /**
     * Address typed in the form. It is stored in the cache only after a successful login.
     */
    final String email;
    final MenuFragment menu;

    LoginAuthCallback(AccountFragment accountFragment, MenuFragment menu, String email) {
        this.accountFragment = accountFragment;
        this.menu = menu;
        this.email = email;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        menu.refreshAdapter();

        if (accountFragment.isAdded()) {
            if (accountFragment.needsReload) {
                // With needsReload set, the back press is queued as a profile callback, so it runs
                // only after the refresh started below delivers the profile.
                UserDataCache.addProfileCallback(new BackPressCallback(this));

                UserDataCache.refreshAll(accountFragment.getActivity());
            } else {
                ((EditText) accountFragment.rootView.findViewById(ResourceIds.mailField)).setText("");
                ((EditText) accountFragment.rootView.findViewById(ResourceIds.passwordField)).setText("");
                accountFragment.rootView.findViewById(ResourceIds.loginErrorTxtView).setVisibility(View.GONE);
                ((CheckBox) accountFragment.rootView.findViewById(ResourceIds.rememberCheckBox)).setChecked(false);
                accountFragment.showLoggedInState();

                // The email is stored before refreshAll, and clearLoggedOutReservations runs after
                // the refresh has been started.
                UserDataCache.setUserEmail(email);
                UserDataCache.refreshAll(accountFragment.getActivity());
                UserDataCache.clearLoggedOutReservations();

                accountFragment.hideLoading();
            }
        }
    }

    @Override
    public void onError(ResponseType error) {
        menu.refreshAdapter();
        if(accountFragment.isAdded()) {
            CapptainTracker.sendError3(accountFragment.getActivity(), AnalyticsEvent.ERR_LOGIN);

            // ErrorMessages maps the response type to the text shown under the form, and the
            // loading indicator is hidden afterwards.
            accountFragment.showLoginError(ErrorMessages.getErrorMessage(accountFragment.getActivity(), error));
            accountFragment.hideLoading();
        }
    }
}
