/*
 * Stores the calendar-saving preference whenever its checkbox changes, logging a tracking page
 * first and then writing the checked state through AppPreferences with the button's context.
 */
package fr.dorvelor.core.ui.fragment;

import android.widget.CompoundButton;

import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class CalendarCheckListener implements CompoundButton.OnCheckedChangeListener {

	final PreferencesFragment fragmentPar;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		XitiTracker.trackPage("optincalendar", "account", "preferences", "click", true);
		AppPreferences.setSaveCalendar(buttonView.getContext(), isChecked);
	}


	CalendarCheckListener(PreferencesFragment fragment) {
		this.fragmentPar = fragment;
	}
}
