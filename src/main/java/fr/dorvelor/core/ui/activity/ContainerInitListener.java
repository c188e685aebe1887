/*
 * Finishes app start-up once authentication answers. On success it refreshes all cached user data
 * and registers a card callback that reports status and refreshes the menu. On error it reports
 * status at once and notifies profile listeners if the user is still logged in.
 */
package fr.dorvelor.core.ui.activity;

import com.dorvelor.api.client.AuthCallback;
import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class ContainerInitListener implements AuthCallback {
    final ContainerActivity activity;

    ContainerInitListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse loginResponse) {
        // The cache is marked initialized on both paths, so a failed authentication still counts
        // as initialized.
        UserDataCache.initialized = true;
        UserDataCache.refreshAll(activity);
        // The status report waits for the card callback, so on success it is sent only after the
        // card data arrives, not here.
        UserDataCache.addCardCallback(new ContainerInitCallback(this));
    }

    @Override
    public void onError(ResponseType error) {
        UserDataCache.initialized = true;
        CapptainTracker.sendAppStatus(activity);
        // A ServiceException from the login check is swallowed, so profile callbacks are then
        // skipped silently.
        try {
            if (AuthenticationManager.getInstance().isLoggedIn()) {
                UserDataCache.notifyProfileCallbacks();
            }
        } catch (ServiceException e) {
        }
    }
}
