/*
 * Refresh callback for HomeFragment that first updates the header's care visibility through the
 * stored context, which must be a ContainerActivity. While the fragment is attached, a present
 * profile refreshes the user header and the push footer layout, and a card sets the orientation to
 * unspecified.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.content.Context;
import android.content.pm.ActivityInfo;

import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class SessionReadyCallback
    implements fr.dorvelor.core.brands.RefreshCallback
{
    final HomeFragment fragment;
    final Context context;

    SessionReadyCallback(HomeFragment homeFragment, Context context1)
    {
        fragment = homeFragment;
        context = context1;
    }

    @Override
    public void refresh()
    {
        ((ContainerActivity)context).getHeaderView().updateCareVisibility();
        if(fragment.getActivity() != null)
        {
            if(UserDataCache.getProfile() != null)
            {
                fragment.updateUserHeader();
                fragment.layoutPushFooter();
            }
            if(UserDataCache.hasAnyCard())
                fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
