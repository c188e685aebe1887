/*
 * Handles a click on the adherate button. It records the click with both trackers, then opens a
 * new LcahEnrolmentFragment in the hosting ContainerActivity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class AdherateClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    AdherateClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("adherateLCA", "account", "mypage", "click");
        CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_PROFIL_ADHERER);

        // The clicked view's context is cast to ContainerActivity, so the view must belong to such
        // an activity.
        LcahEnrolmentFragment f = new LcahEnrolmentFragment();
        ((ContainerActivity) v.getContext()).showFragment(f, true);
    }
}
