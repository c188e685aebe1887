/*
 * Receives the country list that SessionManager fetched for CountrySelectionFragment2, turns each
 * response entry into a Country, sorts the list with CountryNameComparator and returns it to the
 * fragment for display. It writes the fragment's countries field directly, so the following
 * loadCountries call sees a non-null list and binds the adapter instead of fetching again.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.ViewGroup;

import com.dorvelor.api.client.PointsListener;
import com.a.a.a.response.CountryInfo;
import com.a.a.a.response.CountryInfosResponse;
import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

class CountriesLoadCallback implements PointsListener {
	
	final CountrySelectionFragment2 countryFragment;
	
	final ViewGroup container;
	
	CountriesLoadCallback(CountrySelectionFragment2 countryFragment, ViewGroup container) {
		this.countryFragment = countryFragment;
		this.container = container;
	}

	@Override
	public void onSuccess(CountryInfosResponse response) {
		Comparator comparator = new CountryNameComparator(this);
		
		// A fresh list replaces any earlier one, so a repeated response does not add duplicate
		// rows.
		countryFragment.countries = new ArrayList();
		
		for (Iterator iterator = response.getCountryInfos().keySet().iterator(); iterator.hasNext();) {
			String country = (String) iterator.next();
			CountryInfo countryInfo = (CountryInfo) response.getCountryInfos().get(country);
			Country countryStruct = new Country();
			
			countryStruct.code = country;
			countryStruct.name = countryInfo.getName();
			countryStruct.prefix = countryInfo.getPhonePrefix();
			// The states map is copied into a new HashMap rather than shared with the response.
			countryStruct.states = new HashMap(countryInfo.getStates());
			
			countryFragment.countries.add(countryStruct);
		}
		
		Collections.sort(countryFragment.countries, comparator);
		countryFragment.loadCountries(container);
	}
	
	/**
	 * On error countries is left unchanged and loadCountries is not called, so no adapter gets
	 * bound.
	 */
	@Override
	public void onError(ResponseType responseType) {
		
	}
}
