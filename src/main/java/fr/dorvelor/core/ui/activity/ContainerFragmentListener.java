/*
 * Reacts to a login attempt by showing a new AccountFragment, whether the login succeeds or fails.
 * The login response and the error value are never read.
 */
package fr.dorvelor.core.ui.activity;

import com.dorvelor.api.client.AuthCallback;
import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.ui.fragment.account.AccountFragment;

class ContainerFragmentListener implements AuthCallback {
    final ContainerActivity activity;

    ContainerFragmentListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse loginResponse) {
        activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
    }

    @Override
    public void onError(ResponseType error) {
        activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
    }
}
