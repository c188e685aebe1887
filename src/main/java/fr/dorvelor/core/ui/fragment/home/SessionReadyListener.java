/*
 * Refresh callback run once session data is ready. It first updates care visibility in the header
 * of the ContainerActivity it was given, even if the home fragment has been detached. Then, only
 * while the fragment is attached, it shows the user header when a profile exists and unlocks
 * screen orientation when any card is held.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.content.Context;
import android.content.pm.ActivityInfo;

import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class SessionReadyListener implements RefreshCallback {
    final HomeFragment2 homeFragment;
    final Context context;

    SessionReadyListener(HomeFragment2 homeFragment1, Context context1) {

        homeFragment = homeFragment1;
        context = context1;
    }

    @Override
    public void refresh() {
        ((ContainerActivity) context).getHeaderView().updateCareVisibility();
        if (homeFragment.getActivity() != null) {
            if (UserDataCache.getProfile() != null) {
                homeFragment.showUserHeader();
            }

            if (UserDataCache.hasAnyCard()) {
                homeFragment.getActivity()
                        .setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }
}
