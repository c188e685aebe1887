/*
 * Validates the search form and starts the search when the search button is pressed. It logs a
 * tracking page, uses either the city or the hotel code as the destination and reports it in an
 * analytics event, then checks the form in a fixed order and shows only the first error found.
 * With no error it submits the search or, on the home form with no destination, reopens the search
 * form.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class SearchClickListener implements View.OnClickListener {
	
	final SearchFragment fragmentSF;

	@Override
	public void onClick(View view) {

		if(fragmentSF.homeMode) {
			XitiTracker.trackPage("searchclick", "homepage", "hotelsearch", "click");
		} else {
			if(!fragmentSF.useE5BDestination) {
				XitiTracker.trackPage("searchclick", "hotelsearch", "advancedsearch", "click");
			} else {
				XitiTracker.trackPage("searchclick", "hotelsearch", "refinesearch", "click");
			}
		}
		
		AnalyticsEvent evt = fragmentSF.homeMode ? AnalyticsEvent.EVT_HOME_SEARCH: AnalyticsEvent.EVT_RECHERCHE_AVANCEE;

		Pair<String, String> city;
	   
		String tmpSearch = null;

		// useE5BDestination selects a hotel-code search; the other destination field is cleared so
		// the search item holds only one of city or hotel code.
		if(!fragmentSF.useE5BDestination) {
			tmpSearch = fragmentSF.searchItem.getCity();
			city = new Pair<String, String>("City", tmpSearch);
			fragmentSF.searchItem.setHotelCode(null);
		} else {
			tmpSearch = fragmentSF.searchItem.getHotelCode();
			city = new Pair<String, String>("HotelCode", tmpSearch);
			fragmentSF.searchItem.setCity(null);
		}
		
		CapptainTracker.sendEvent2(fragmentSF.getActivity(), evt, city);

		// Any child age equal to "-" blocks the search with the unknown-age error.
		if (!fragmentSF.searchItem.getChildAges().isEmpty() && fragmentSF.searchItem.getChildAges().contains("-")) {
			String errorAge = fragmentSF.getString(ResourceIds2.accor_resa_error_CHILDREN_AGE_UNKNOW);
			fragmentSF.showError(errorAge);
		} else if (!fragmentSF.homeMode && (fragmentSF.useE5BDestination || !AppUtils.isNullOrEmpty(fragmentSF.searchItem.getPreferentialCode())) && fragmentSF.searchItem.getArrivalDate() == null) {
			// Reached on the advanced form when a hotel-code search or a preferential code has no
			// arrival date.
			String errorPeriode = fragmentSF.getString(ResourceIds2.accor_resa_error_PERIODE_UNKNOWN);
			fragmentSF.showError(errorPeriode);
		} else if (!AppUtils.isNullOrEmpty(fragmentSF.searchItem.getFidelityCardNumber()) && fragmentSF.searchItem.getFidelityCardNumber().length() != 16) {
			// A non-empty loyalty card number must be exactly 16 characters, so 15 or 17 both
			// fail; an empty or null number skips this check.
			String errorFidelity = fragmentSF.getString(ResourceIds2.accor_resa_error_fidelitycard);
			fragmentSF.showError(errorFidelity);
		} else if (fragmentSF.searchItem.getPaxCount() > AppConfig.maxPax) {
            String errorMax = "";
            // The limit picks the wording: with maxPax 1 and 2 guests the singular message is
            // used; with maxPax 4 and 5 guests the plural one; both are formatted with the limit.
            if (AppConfig.maxPax <= 1) {
                errorMax = String.format(fragmentSF.getString(ResourceIds2.accor_resa_error_nbpax_singular), AppConfig.maxPax);
            } else {
                errorMax = String.format(fragmentSF.getString(ResourceIds2.accor_resa_error_nbpax_plural), AppConfig.maxPax);
            }        	
			fragmentSF.showError(errorMax);
		} else {
			// On the advanced form an empty destination is an error; on the home form it reopens
			// the full form instead.
			if (!fragmentSF.homeMode && (tmpSearch == null || tmpSearch.isEmpty())) {
				String errorDest = fragmentSF.getString(ResourceIds2.accor_resa_error_destination);
				fragmentSF.showError(errorDest);
			} else if (fragmentSF.homeMode && (tmpSearch == null || tmpSearch.isEmpty())) {
				// The typed destination text is stored as the city so the new form carries it, and
				// the error is handed to the new fragment as a pending message instead of being
				// shown here.
				fragmentSF.searchItem.setCity(((TextView) fragmentSF.rootView.findViewById(ResourceIds.destinationField)).getText().toString());

				
				SearchFragment fragment = new SearchFragment();
				fragment.setPendingMessage(fragmentSF.getString(ResourceIds2.accor_resa_error_destination));
				Bundle args = new Bundle();
				args.putSerializable("SEARCH_ITEM", fragmentSF.searchItem);
				args.putBoolean("EXPAND_CRITERIA", false);
				fragment.setArguments(args);

				final ContainerActivity activity = (ContainerActivity)fragmentSF.getActivity();
				activity.showFragment(fragment, false);
			} else {
				fragmentSF.submitSearch();
			}
		}
	   }

	SearchClickListener(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
