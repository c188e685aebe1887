/*
 * Handles a tap on the personal-address button: the professional address section is hidden, the
 * professional button gets the plain band style and the personal button gets the black inverse
 * style that marks the selected mode.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;

class AddressPersoToggleListener implements View.OnClickListener
{
	final LcahEnrolmentFragment owner;
	final ViewGroup group;

	AddressPersoToggleListener(LcahEnrolmentFragment owner, ViewGroup group)
	{
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void onClick(View v)
	{
		group.findViewById(ResourceIds.adressProLayout).setVisibility(View.GONE);
		owner.applyBandStyle((TextView) group.findViewById(ResourceIds.adressProBtn));
		owner.applyInverseBandStyle((TextView) group.findViewById(ResourceIds.adressPersoBtn));
	}
}
