/*
 * Finishes a location-based hotel search once a position is available or the wait ends. It returns
 * early if the fragment is detached, dismisses the waiting dialog when one was given, and shows an
 * error if no recent location exists. Otherwise it builds a geo search URL from the position and
 * the search item's arrival date, nights, adults and child count, appends the child ages when
 * there are any, and opens the results.
 */
package fr.dorvelor.core.ui.fragment;

import android.location.Location;
import android.support.v4.app.DialogFragment;

import fr.dorvelor.core.LocationHelper;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class LocationRunnable implements Runnable {
	
	final SearchFragment fragmentSF;

	final DialogFragment dialog;

	@Override
	public void run() {
		if(fragmentSF.getActivity() == null) {
			return;
		}
		if (dialog != null) {
			dialog.dismissAllowingStateLoss();
		}

		if (!LocationHelper.getInstance().hasRecentLocation()) {
			// Only show the error while the activity is in the foreground
			if(((ContainerActivity)fragmentSF.getActivity()).isActivityResumed()) {
				String errorNotFound = fragmentSF.getString(ResourceIds2.webview_error_unknown_message);
				fragmentSF.showError(errorNotFound);
			}
			return;
		}

		Location location = LocationHelper.getInstance().getLocation();

		// Build the geo search URL
		String url = AppConfig.getGeoSearchUrl(fragmentSF.getActivity(),
				location.getLatitude(), location.getLongitude(),
				fragmentSF.searchItem.getArrivalDate(),
				fragmentSF.searchItem.getNightCount(),
				fragmentSF.searchItem.getAdultCount(),
				fragmentSF.searchItem.getChildAges().size());

		// In home mode the criteria panel is shown before the results open.
		if (fragmentSF.homeMode) {
			fragmentSF.showCriteria();
		}

		if (!fragmentSF.searchItem.getChildAges().isEmpty()) {
			url += AppConfig.getChildrenAgeParams(fragmentSF.searchItem.getChildAges());
		}

		fragmentSF.openResults(fragmentSF.searchItem, url);
	}

	LocationRunnable(SearchFragment fragment, DialogFragment dialog) {
      this.fragmentSF = fragment;
      this.dialog = dialog;
   }

}
