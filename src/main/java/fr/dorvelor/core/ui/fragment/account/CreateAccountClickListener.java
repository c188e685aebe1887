/*
 * Handles the create-account button. The click is recorded with both trackers, then a new
 * CreateAccountFragment is shown in the hosting ContainerActivity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class CreateAccountClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    CreateAccountClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("createaccount", "account", "login", "click");
        // Both tracker calls run before the screen switch. The activity is then cast to
        // ContainerActivity, so it must be one.
        CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_PROFILE_CREER_COMPTE);

        ((ContainerActivity) fragment.getActivity()).showFragment(new CreateAccountFragment(), true);
    }
}
