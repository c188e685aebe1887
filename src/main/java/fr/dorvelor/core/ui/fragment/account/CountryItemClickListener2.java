/*
 * Handles a tap in the country list by finding the Country whose code matches the row's tag,
 * passing it to the fragment's pick listener, then clearing that listener and closing the picker.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final CountrySelectionFragment2 countryFragment;
	
	CountryItemClickListener2(CountrySelectionFragment2 countryFragment) {
		this.countryFragment = countryFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The untagged no-match row is ignored, and so is any tap after a pick has been delivered.
		if (countryFragment.pickListener != null && view.getTag() != null) {
			String code = (String) view.getTag();
			Country selectedCountry = null;
			// The search stops at the first match; if no code matches, null is passed on.
			for (int i = 0; i < countryFragment.countries.size() && selectedCountry == null; i++) {
				Country country = (Country) countryFragment.countries.get(i);
				if (country.code.equals(code)) {
					selectedCountry = (Country) countryFragment.countries.get(i);
				}
			}

			countryFragment.pickListener.onCountryPicked(selectedCountry);
			// The listener is cleared before dismissing, so a second tap during the close cannot
			// deliver a second pick.
			countryFragment.pickListener = null;
			countryFragment.dismiss();
		}
	}
}
