/*
 * Same check as OrientationResetTask, but for HomeFragment. It sets the requested orientation to
 * unspecified only if the fragment is attached, the session is logged in and UserDataCache reports
 * a card.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.content.pm.ActivityInfo;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.brands.UserDataCache;

class ScreenOrientationResetTask
    implements Runnable
{

    final HomeFragment fragment;

    ScreenOrientationResetTask(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void run()
    {
        if(fragment.getActivity() != null && SessionManager.getInstance().isLoggedIn() && UserDataCache.hasAnyCard())
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
