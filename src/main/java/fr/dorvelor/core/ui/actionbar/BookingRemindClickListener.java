/*
 * Handles taps on the action bar reservation button. It sends an analytics event, then tells the
 * current fragment to show its search results, but only when that fragment is exactly
 * HomeFragment2 or HomeFragment.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class BookingRemindClickListener implements View.OnClickListener {
	final ActionBarView actionBar;

	BookingRemindClickListener(ActionBarView actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View v) {
		
		// The event is sent before the fragment check, so it is recorded even when no home
		// fragment handles the tap.
		CapptainTracker.sendEvent3((ContainerActivity) actionBar.getContext(), AnalyticsEvent.EVT_HEADER_BOOKING_REMIND);
		
		DialogBaseFragment currentFragment = ((ContainerActivity)actionBar.getContext()).getCurrentFragment();
		// Exact class equality, not instanceof, so subclasses of either home fragment do nothing;
		// the current fragment must be non-null here.
		if (currentFragment.getClass().equals(HomeFragment2.class)){
			XitiTracker.trackPage("bookingremind", "header", "account", "click");
			((HomeFragment2)currentFragment).showSearchResults();			
		} else 
			if (currentFragment.getClass().equals(HomeFragment.class)){
			XitiTracker.trackPage("bookingremind", "header", "account", "click");
			((HomeFragment)currentFragment).showSearchResults();
		}
	}
}
