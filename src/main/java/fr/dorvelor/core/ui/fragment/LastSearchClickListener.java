/*
 * Replays one of the recent searches listed on the search form. The clicked view's tag is an
 * Integer index into lastSearches, and the chosen item replaces the fragment's search item. A
 * recent enough arrival date submits it at once; otherwise the dates are cleared, the form is
 * redrawn in home mode and scrolled to the top.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.widget.ScrollView;

import fr.dorvelor.core.model.SearchItem;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;
import java.util.Date;

class LastSearchClickListener implements View.OnClickListener {
	
	final ArrayList lastSearches;
	
	final SearchFragment fragmentSF;

	@Override
	public void onClick(View view) {
		XitiTracker.trackPage("lastsearches", "hotelsearch", "advancedsearch", "click");

		SearchItem oldItem = (SearchItem)lastSearches.get((Integer)view.getTag());
		fragmentSF.searchItem = oldItem;

		boolean renew = false;
		// now holds the current time minus 86,400,000 ms (24 * 3600 * 1000), so an arrival 23
		// hours in the past still renews, while one 25 hours back or a null arrival does not.
		long now = System.currentTimeMillis() - (24 * 3600 * 1000);

		if (oldItem.getArrivalDate() != null && oldItem.getArrivalDate().getTime() >= now) {
			renew = true;
		}

		if (renew) {
			fragmentSF.submitSearch();
		} else {
			fragmentSF.useE5BDestination = false;
			fragmentSF.searchItem.setArrivalDate((Date)null);
			fragmentSF.searchItem.setDepartureDate((Date)null);
			fragmentSF.applyHomeMode();
			fragmentSF.bindClickListeners();
			((ScrollView) fragmentSF.rootView).smoothScrollTo(0, 0);
		}
	   }

	LastSearchClickListener(SearchFragment fragment, ArrayList lastSearches) {
      this.fragmentSF = fragment;
      this.lastSearches = lastSearches;
   }

}
