/*
 * Opens the country picker when the country row is tapped, sliding it in from the bottom. A
 * CountryPickedListener linked back to this listener writes the chosen country into the shared
 * fragment.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class CountryClickListener implements View.OnClickListener {
	final MyInfosFragment fragment;

	CountryClickListener(MyInfosFragment f) {
		fragment = f;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		CountrySelectionFragment2 countrySelectionFragment = new CountrySelectionFragment2();
		countrySelectionFragment
				.setPickListener(new CountryPickedListener(this));
		Bundle bundle = new Bundle();
		// The picker gets an empty Bundle, while the state picker is given a list under "STATES".
		countrySelectionFragment.setArguments(bundle);
		((ContainerActivity) fragment.getActivity())
				.showFragment(
						countrySelectionFragment,
						true,
						true,
						AnimationIds.slide_in_bottom,
						AnimationIds.stay,
						AnimationIds.stay,
						AnimationIds.slide_out_bottom);
	}
}
