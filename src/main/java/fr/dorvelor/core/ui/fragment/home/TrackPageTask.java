/*
 * Refresh callback that sends the account page view with the list it was built with and the client
 * type: B2B when the profile has a company id, B2C when the id is null or empty. The profile must
 * be present when refresh runs.
 */
package fr.dorvelor.core.ui.fragment.home;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.ClientType;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;

class TrackPageTask
    implements fr.dorvelor.core.brands.RefreshCallback
{
    final HomeFragment fragment;
    final ArrayList offers;

    TrackPageTask(HomeFragment homeFragment, ArrayList arraylist)
    {
        fragment = homeFragment;
        offers = arraylist;
    }

    @Override
    public void refresh()
    {
        XitiTracker.trackPageDetailed("mypage", "account", "mypage", null, null, null, AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyId()) ? ClientType.B2C : ClientType.B2B, offers, true, false, null, null, true, true, false);
    }
}
