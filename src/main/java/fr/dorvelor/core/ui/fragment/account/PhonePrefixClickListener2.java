/*
 * When tapped, opens a PhonePrefixSelectionFragment over the create-account form, sliding in from
 * the bottom. A PhonePrefixSelectedListener2 is attached to write the chosen entry back into the
 * fragment and into the prefix text view of the container.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class PhonePrefixClickListener2 implements View.OnClickListener {
	
	final CreateAccountFragment fragment;
	final ViewGroup container;

	PhonePrefixClickListener2(CreateAccountFragment fragment, ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public void onClick(View view) {
		PhonePrefixSelectionFragment prefixFragment = new PhonePrefixSelectionFragment();
		prefixFragment.setSelectionListener(new PhonePrefixSelectedListener2(this));

		// An empty Bundle is set, so the selection screen starts with no preset arguments.
		prefixFragment.setArguments(new Bundle());

		((ContainerActivity) fragment.getActivity()).showFragment(prefixFragment, true, true,
				R.anim.slide_in_bottom, R.anim.stay, R.anim.stay, R.anim.slide_out_bottom);
	}
}
