/*
 * Looks up the recipient's country among the returned country infos and copies it into a Country
 * object stored on CreateAccountFragment. It then refreshes the country fields and, if the
 * recipient has a state code, selects the matching state and shows its name. Only the first
 * matching key is used; with no match the fragment is left unchanged.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelor.api.client.PointsListener;
import com.a.a.a.response.CountryInfo;
import com.a.a.a.response.CountryInfosResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills the recipient's country details once country infos arrive; the onError callback does
 * nothing.
 */
class StateLoadCallback implements PointsListener {
    final CreateAccountFragment fragment;
    final ViewGroup root;

    StateLoadCallback(CreateAccountFragment fragment, ViewGroup viewGroup) {
        this.fragment = fragment;
        this.root = viewGroup;
    }

    public void onError(ResponseType response) {
    }

    public void onSuccess(CountryInfosResponse response) {
        CountryComparator comparator = new CountryComparator(this);
        List<Country> countries = new ArrayList();
        for (String key : (Set<String>) response.getCountryInfos().keySet()) {
            // Null keys are skipped, and the comparison is exact, so a code that differs only in
            // letter case does not match.
            if (key != null && key.equals(fragment.recipient.getCountryCode())) {
                CountryInfo c2 = (CountryInfo) response.getCountryInfos().get(key);
                Country country = new Country();
                country.code = key;
                country.name = c2.getName();
                country.prefix = c2.getPhonePrefix();
                // The states map is copied into a new HashMap, keyed by state code with the
                // display name as value.
                country.states = new HashMap(c2.getStates());
                fragment.countryInfo = country;
                fragment.updateCountryFields(root);
                // A state code with no matching entry leaves selectedState and the spinner text
                // unchanged.
                if (fragment.recipient.getStateCode() != null)
                    for (Map.Entry<String, String> s : (Set<Map.Entry<String, String>>) fragment.countryInfo.states.entrySet()) {
                        if (fragment.recipient.getStateCode().equals(s.getKey())) {
                            fragment.selectedState = s.getKey();
                            ((TextView) fragment.hideError.findViewById(ResourceIds.stateSpinner)).setText(s.getValue());
                            break;
                        }
                    }
                return;
            }
        }

    }
}
