/*
 * Opens a state picker for the country chosen before. It reuses CountrySelectionFragment and
 * passes that country's states under "STATES". StatePickedListener2 then writes the chosen state
 * name into the state row and its id into stateCode.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class StatePickerClickListener implements View.OnClickListener {
	final CountryPickedListener picker;
	/**
	 * The country whose states feed the picker. CountryPickedListener sets a new instance of this
	 * listener on each pick of a country with states.
	 */
	final Country state;

	StatePickerClickListener(CountryPickedListener p, Country s) {
		picker = p;
		state = s;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		CountrySelectionFragment countrySelectionFragment = new CountrySelectionFragment();
		countrySelectionFragment.setSelectionListener(new StatePickedListener2(this));

		Bundle bundle = new Bundle();
		// The "STATES" key is how the picker receives this country's list.
		bundle.putSerializable("STATES",state.states);
		countrySelectionFragment.setArguments(bundle);

		((ContainerActivity) picker.pickerClick.fragment.getActivity())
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
