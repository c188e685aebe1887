/*
 * Stores the business-account preference from the preferences screen: each checkbox change is
 * first logged to the tracker, then the new state is written through AppPreferences using the
 * button's own context.
 */
package fr.dorvelor.core.ui.fragment;

import android.widget.CompoundButton;

import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class BusinessTravelCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final PreferencesFragment fragmentPar;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		XitiTracker.trackPage("optinbusinesstraveller", "account", "preferences", "click", true);
		AppPreferences.setUseBusinessAccount(buttonView.getContext(), isChecked);
	}
	
	BusinessTravelCheckListener(PreferencesFragment fragment) {
      this.fragmentPar = fragment;
   }

}
