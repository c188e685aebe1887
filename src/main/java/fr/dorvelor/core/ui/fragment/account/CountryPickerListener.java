/*
 * Opens the country picker when the country field is tapped, sliding a CountrySelectionFragment2
 * in from the bottom over the form with empty arguments.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class CountryPickerListener implements View.OnClickListener
{
	final LcahEnrolmentFragment owner;
	final ViewGroup group;

	CountryPickerListener(LcahEnrolmentFragment owner, ViewGroup group)
	{
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void onClick(View v)
	{
		CountrySelectionFragment2 cpFragment = new CountrySelectionFragment2();
		// The pick comes back through CountrySelectedListener, which reads owner and group from
		// this listener to store the country and rebuild the state field.
		cpFragment.setPickListener(new CountrySelectedListener(this));

		Bundle b = new Bundle();
		cpFragment.setArguments(b);
		((ContainerActivity) owner.getActivity()).showFragment(cpFragment, true, true, AnimationIds.slide_in_bottom, AnimationIds.stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
	}
}
