/*
 * Records the notification opt-in whenever its checkbox changes. It logs a tracking page, stores
 * the state through AppPreferences, then sends the new value as the string "true" or "false" with
 * an app-notification-accept event to the second tracker, using the preferences fragment's
 * activity.
 */
package fr.dorvelor.core.ui.fragment;

import android.widget.CompoundButton;

import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class NotifCheckListener implements CompoundButton.OnCheckedChangeListener {

	final PreferencesFragment fragmentPar;

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		XitiTracker.trackPage("optinnotif", "account", "preferences", "click", true);
		AppPreferences.setUseNotification(buttonView.getContext(), isChecked);
		CapptainTracker.sendAppInfo2(fragmentPar.getActivity(), AnalyticsEvent.APP_NOTIFICATION_ACCEPT, String.valueOf(isChecked));
	}

	NotifCheckListener(PreferencesFragment fragment) {
		this.fragmentPar = fragment;
	}
}
