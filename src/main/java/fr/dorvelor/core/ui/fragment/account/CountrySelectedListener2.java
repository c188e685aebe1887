/*
 * Receives the picked Country, stores it as the create-account fragment's countryInfo, then
 * refreshes that form's country fields in the container held by the click listener.
 */
package fr.dorvelor.core.ui.fragment.account;

class CountrySelectedListener2 implements CountryPickListener {
	
	final CountryPickerClickListener clickListener;
	
	CountrySelectedListener2(CountryPickerClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCountryPicked(Country country) {
		clickListener.fragment.countryInfo = country;
		clickListener.fragment.updateCountryFields(clickListener.container);
	}
}
