/*
 * One-shot callback queued at login. When card data next refreshes and the user is logged in, it
 * sends the app status for the activity captured at click time.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.app.Activity;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;
import fr.dorvelor.core.brands.OneShotCallback;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class LoginStatusCallback implements OneShotCallback {
    final LoginClickListener owner;
    final Activity activity;

    LoginStatusCallback(LoginClickListener owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void refresh() {
        try {
            // A ServiceException thrown by the login check is caught and ignored, so no status is
            // sent in that case.
            if (AuthenticationManager.getInstance().isLoggedIn()) {
                CapptainTracker.sendAppStatus(this.activity);
            }
        } catch (ServiceException e) {
            // swallow
        }
    }
}
