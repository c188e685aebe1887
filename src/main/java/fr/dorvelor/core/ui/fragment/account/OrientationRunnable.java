/*
 * Chooses the activity's allowed orientation. Rotation is left unspecified only when a session is
 * logged in and UserDataCache.hasAnyCard() is true. In every other case, including a logged-out
 * user, the screen is locked to portrait.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.pm.ActivityInfo;

import com.dorvelor.api.client.SessionManager;
import fr.dorvelor.core.brands.UserDataCache;

class OrientationRunnable implements Runnable {
    final AccountFragment fragment;

    OrientationRunnable(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            if (SessionManager.getInstance().isLoggedIn() && UserDataCache.hasAnyCard()) {
                fragment.getActivity().setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
            } else {
                fragment.getActivity().setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
            }
        }
    }
}
