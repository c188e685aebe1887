/*
 * Handles a tap on the home banner of a HomeFragment2. It sends an analytics event, records a page
 * click, then asks the host ContainerActivity to show an AccountFragment. The cast requires the
 * fragment to be attached to a ContainerActivity.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class BandeauClickListener implements View.OnClickListener {
    final HomeFragment2 homeFragment;

    BandeauClickListener(HomeFragment2 homeFragment1) {
        homeFragment = homeFragment1;
    }

    @Override
    public void onClick(View view) {
        CapptainTracker.sendEvent3(homeFragment.getActivity(), AnalyticsEvent.EVT_HOME_BANDEAU);
        XitiTracker.trackPage("mypage", "homepage", "click", null);
        ((ContainerActivity) homeFragment.getActivity()).showFragment(new AccountFragment(), false);
    }
}
