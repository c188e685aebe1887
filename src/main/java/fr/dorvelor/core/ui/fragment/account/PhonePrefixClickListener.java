/*
 * Opens the phone-prefix picker when the prefix field is tapped, sliding it in from the bottom. A
 * PhonePrefixPickedListener linked back to this listener writes the chosen dial prefix into the
 * fragment's phonePreField.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class PhonePrefixClickListener implements View.OnClickListener {
	final MyInfosFragment fragment;

	PhonePrefixClickListener(MyInfosFragment f) {
		fragment = f;
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		PhonePrefixSelectionFragment countrySelectionFragment = new PhonePrefixSelectionFragment();
		countrySelectionFragment
				.setSelectionListener(new PhonePrefixPickedListener(this));
		// The picker gets an empty Bundle and no preset list.
		Bundle bundle = new Bundle();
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
