/*
 * Opens a phone prefix picker when the prefix field is tapped, sliding a
 * PhonePrefixSelectionFragment in from the bottom over the form with empty arguments.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class PhonePrefixListener implements View.OnClickListener
{
	final LcahEnrolmentFragment owner;
	final ViewGroup group;

	PhonePrefixListener(LcahEnrolmentFragment owner, ViewGroup group)
	{
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void onClick(View v)
	{
		PhonePrefixSelectionFragment sFragment = new PhonePrefixSelectionFragment();
		// PhonePrefixSelectedListener reads group from this listener to write the chosen dial
		// prefix into the prefix field.
		sFragment.setSelectionListener(new PhonePrefixSelectedListener(this));

		Bundle tmpBundle = new Bundle();
		sFragment.setArguments(tmpBundle);
		((ContainerActivity) owner.getActivity()).showFragment(sFragment, true, true, AnimationIds.slide_in_bottom, AnimationIds.stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
	}

}
