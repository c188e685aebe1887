/*
 * Refresh callback that sends a detailed page view for the account page, using the list it was
 * given as the list argument. The client type is B2B when the profile has a company id and B2C
 * otherwise. refresh requires UserDataCache to hold a profile, because getCompanyId is called on
 * it directly.
 */
package fr.dorvelor.core.ui.fragment.home;

import java.util.ArrayList;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.RefreshCallback;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.ClientType;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class MyPageTrackingListener implements RefreshCallback {
    final HomeFragment2 homeFragment;
    final ArrayList pushList;

    MyPageTrackingListener(HomeFragment2 homeFragment, ArrayList arraylist) {
        super();
        this.homeFragment = homeFragment;
        pushList = arraylist;
    }

    @Override
    public void refresh() {
        XitiTracker.trackPageDetailed(
                "mypage",
                "account",
                "mypage",
                null,
                null,
                null,
                AppUtils.isNullOrEmpty(UserDataCache.getProfile().getCompanyId())
                        ? ClientType.B2C
                        : ClientType.B2B,
                pushList,
                true,
                false,
                null,
                null,
                true,
                true,
                false);
    }
}
