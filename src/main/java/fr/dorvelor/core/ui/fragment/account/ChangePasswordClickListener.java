/*
 * On a click, records a page view and an analytics event, then opens the configured
 * change-password page in a web view fragment shown by the host activity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.ResaWebViewFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class ChangePasswordClickListener implements View.OnClickListener {

    final MyInfosFragment fragment;

    ChangePasswordClickListener(MyInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("modifypwd", "account", "myinformation", "click");

        CapptainTracker.sendEvent3(fragment.getActivity(), AnalyticsEvent.EVT_INFORMATIONS_CHANGEPWD);

        // This local variable shadows the field of the same name, so the listener's own fragment
        // is reached through this.fragment below.
        DialogBaseFragment fragment = new ResaWebViewFragment();
        Bundle bundle = new Bundle();
        // The page address goes under the "URL" key and is set before the fragment is shown.
        bundle.putString("URL", AppConfig.getChangePasswordUrl(this.fragment.getActivity()));
        fragment.setArguments(bundle);
        ((ContainerActivity) this.fragment.getActivity()).showFragment(fragment, true);
    }
}
