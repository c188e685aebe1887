/*
 * Delayed task posted by HomeFragment2.onResume that sets the requested screen orientation to
 * unspecified. It does so only while the fragment is attached, the session is logged in and
 * UserDataCache reports a card.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.content.pm.ActivityInfo;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.brands.UserDataCache;

class OrientationResetTask
    implements Runnable
{

    final HomeFragment2 fragment;

    OrientationResetTask(HomeFragment2 homeFragment)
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
