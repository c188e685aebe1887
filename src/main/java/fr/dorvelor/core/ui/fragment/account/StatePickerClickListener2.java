/*
 * When tapped, opens a CountrySelectionFragment that lists the states of the country picked in the
 * create-account form. The states go in the STATES argument, and StateSelectedListener is attached
 * to receive the pick.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class StatePickerClickListener2 implements View.OnClickListener {
	
	final CreateAccountFragment fragment;
	final ViewGroup container;
	
	StatePickerClickListener2(CreateAccountFragment fragment, ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public void onClick(View view) {
		CountrySelectionFragment stateFragment = new CountrySelectionFragment();
		stateFragment.setSelectionListener(new StateSelectedListener(this));
		Bundle bundle = new Bundle();
		// countryInfo must already be set by a country pick, otherwise this line throws
		// NullPointerException.
		bundle.putSerializable("STATES", fragment.countryInfo.states);
		stateFragment.setArguments(bundle);
		((ContainerActivity) fragment.getActivity()).showFragment(stateFragment, true, true, R.anim.slide_in_bottom,
				R.anim.stay, R.anim.stay, R.anim.slide_out_bottom);
	}
}
