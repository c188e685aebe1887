/*
 * Opens the lost-password page. The click is logged with both analytics trackers, then a
 * ResaWebViewFragment receives the URL from AppConfig under the "URL" argument and is pushed
 * through the host ContainerActivity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ForgotPasswordClickListener implements OnClickListener {
    final AccountFragment fragment;

    ForgotPasswordClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        XitiTracker.trackPage("forgotpwd", "account", "login", "click");
        CapptainTracker.sendEvent3(this.fragment.getActivity(),
                AnalyticsEvent.EVT_PROFILE_MDP_OUBLIE);

        // The arguments are attached before showFragment, so they are in place when the fragment
        // is shown.
        DialogBaseFragment web = new ResaWebViewFragment();
        Bundle b = new Bundle();
        b.putString("URL", AppConfig.getPasswordLostUrl(this.fragment.getActivity()));
        web.setArguments(b);
        ((ContainerActivity) this.fragment.getActivity()).showFragment(web, true);
    }
}
