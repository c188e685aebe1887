/*
 * Click handler that reports a tap to two analytics trackers and then opens the account screen in
 * the hosting ContainerActivity. It keeps only the HomeFragment it was built with and reaches the
 * activity through it when the tap happens.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class BannerClickListener
    implements android.view.View.OnClickListener
{
    final HomeFragment fragment;

    BannerClickListener(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View view)
    {
        // getActivity() is read when the tap happens, and the cast below assumes the host is a
        // ContainerActivity.
        CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_HOME_BANDEAU);
        XitiTracker.trackPage("mypage", "homepage", "click", null);
        ((ContainerActivity)fragment.getActivity()).showFragment(new AccountFragment(), false);
    }
}
