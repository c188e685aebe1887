/*
 * Opens the state picker when the state field is tapped, sliding a CountrySelectionFragment in
 * from the bottom with the selected country's state map in its arguments under "STATES". The
 * chosen state comes back through StatePickedListener, which reads owner and group from this
 * listener.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.AnimationIds;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.util.HashMap;

class StateSpinnerListener implements View.OnClickListener
{
	final LcahEnrolmentFragment owner;
	final ViewGroup group;
	final HashMap states;

	StateSpinnerListener(LcahEnrolmentFragment owner, ViewGroup group, HashMap states)
	{
		this.owner = owner;
		this.group = group;
		this.states = states;
	}

	@Override
	public void onClick(View v)
	{
		CountrySelectionFragment sFragment = new CountrySelectionFragment();
		sFragment.setSelectionListener(new StatePickedListener(this));
		Bundle b = new Bundle();
		b.putSerializable("STATES", this.states);
		sFragment.setArguments(b);
		((ContainerActivity) owner.getActivity()).showFragment(sFragment, true, true, AnimationIds.slide_in_bottom, AnimationIds.stay, AnimationIds.stay, AnimationIds.slide_out_bottom);
	}
}
