/*
 * Opens the subscription settings page. A click logs a tracking page, then asks the preferences
 * fragment to show AppConfig's parameters URL in a web view.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class SubscriptionClickListener implements View.OnClickListener {
	
	final PreferencesFragment fragmentPar;

	@Override
	public void onClick(View view) {
		XitiTracker.trackPage("subscription", "account", "preferences", "click", true);
		fragmentPar.openUrl2(AppConfig.getParametersUrl(fragmentPar.getActivity()));
	}

	SubscriptionClickListener(PreferencesFragment fragment) {
      this.fragmentPar = fragment;
   }
}
