/*
 * Turns the country infos fetched by the session manager into CountryEntry objects on the prefix
 * picker. It then calls setupList again; with countries now non-null, that call installs the
 * adapter instead of fetching.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.ViewGroup;

import com.dorvelor.api.client.PointsListener;
import com.a.a.a.response.CountryInfo;
import com.a.a.a.response.CountryInfosResponse;
import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class CountryListLoadCallback implements PointsListener {
    final PhonePrefixSelectionFragment prefixFragment;
    final ViewGroup rootGroup;

    CountryListLoadCallback(PhonePrefixSelectionFragment fragment, ViewGroup rootGroup) {
        this.prefixFragment = fragment;
        this.rootGroup = rootGroup;
    }

    @Override
    public void onSuccess(CountryInfosResponse response) {
        // A new list replaces any previous one. Each map key becomes a country code, and each
        // entry receives its own HashMap built from the country's states.
        prefixFragment.countries = new ArrayList<CountryEntry>();

        for (String key : (Set<String>) response.getCountryInfos().keySet()) {
            CountryInfo info = (CountryInfo) response.getCountryInfos().get(key);
            CountryEntry entry = new CountryEntry();
            entry.countryCode = key;
            entry.countryName = info.getName();
            entry.dialPrefix = info.getPhonePrefix();
            entry.details = new HashMap(info.getStates());

            prefixFragment.countries.add(entry);
        }

        prefixFragment.setupList(rootGroup);
    }

    @Override
    public void onError(ResponseType type) {
    }
}
