/*
 * Stores the chosen CountryEntry in the create-account fragment's stateList field and shows its
 * dialPrefix in the phonePreField view, which SubmitClickListener later reads as the phone prefix.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.R;

class PhonePrefixSelectedListener2 implements CountrySelectionListener {
	
	final PhonePrefixClickListener2 clickListener;
	
	PhonePrefixSelectedListener2(PhonePrefixClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCountrySelected(CountryEntry countryEntry) {
		clickListener.fragment.stateList = countryEntry;
		((TextView) clickListener.container.findViewById(R.id.phonePreField)).setText(clickListener.fragment.stateList.dialPrefix);
	}
}
