/*
 * Sends the menu-search-open analytics event when the search field gains focus while
 * MenuFragment.pending is false, then sets pending so later focus gains send nothing while it
 * stays true.
 */
package fr.dorvelor.core.ui.fragment;

import android.app.Activity;
import android.view.View;

import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class MenuFocusListener implements View.OnFocusChangeListener {
	final MenuFragment menuFragment;

	MenuFocusListener(MenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && !menuFragment.pending) {
			// The fragment's context is cast to Activity for the tracker, so the fragment must be
			// hosted by an Activity.
			CapptainTracker.sendEvent3((Activity) menuFragment.getContext(), AnalyticsEvent.EVT_MENU_SEARCH_OPEN);
			menuFragment.pending = true;
		}
	}
}
