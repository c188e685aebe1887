/*
 * When tapped, opens a new CountrySelectionFragment2 over the create-account screen, sliding in
 * from the bottom. A CountrySelectedListener2 is attached so the choice is written back into
 * CreateAccountFragment.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class CountryPickerClickListener implements View.OnClickListener {
	
	final CreateAccountFragment fragment;
	final ViewGroup container;
	
	CountryPickerClickListener(CreateAccountFragment fragment, ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public void onClick(View view) {
		CountrySelectionFragment2 countryFragment = new CountrySelectionFragment2();
		countryFragment.setPickListener(new CountrySelectedListener2(this));
		// An empty Bundle has no COUNTRIES key, so the picker fetches the country list itself.
		countryFragment.setArguments(new Bundle());
		((ContainerActivity) fragment.getActivity()).showFragment(countryFragment, true, true,
				R.anim.slide_in_bottom, R.anim.stay, R.anim.stay, R.anim.slide_out_bottom);
	}
}
