/*
 * Fills the search fragment's hotel header once hotel details arrive: onResult casts the untyped
 * result to Hotel2, and showHotelInfo loads the image from the site base URL plus the image path,
 * sets the name and a "city, country" line, then logs a refine-search page.
 */
package fr.dorvelor.core.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class HotelInfoCallback implements ResultCallback {
	
	final SearchFragment fragmentSF;
	
	@Override
	public void onResult(Object hotel) {
		showHotelInfo((Hotel2) hotel);
	}
	
	/**
	 * Every field is found through the fragment's rootView, so that view must already exist when
	 * this runs.
	 */
	public void showHotelInfo(Hotel2 hotel) {
		// Set hotel data
	    ContentHelper.loadImageIntoView(fragmentSF,AppConfig.siteBaseUrl + hotel.getImagePath(), (ImageView) fragmentSF.rootView.findViewById(ResourceIds.hotelVisu));
	    ((TextView) fragmentSF.rootView.findViewById(ResourceIds.hotelName)).setText(hotel.getName());
	    ((TextView) fragmentSF.rootView.findViewById(ResourceIds.hotelLocation)).setText(hotel.getCity() + ", " + hotel.getCountry());

        XitiTracker.trackPage("refinesearch", "hotelsearch", null, null, "S", hotel, null, null, true, false, null, null, false);
	}

	HotelInfoCallback(SearchFragment fragment) {
      this.fragmentSF = fragment;
   }

}
