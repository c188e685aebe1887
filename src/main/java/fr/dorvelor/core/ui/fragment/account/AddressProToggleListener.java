/*
 * Handles a tap on the professional-address button: the professional address section is shown, the
 * personal button gets the plain band style and the professional button gets the black inverse
 * style that marks the selected mode.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;

class AddressProToggleListener implements View.OnClickListener
{
	final LcahEnrolmentFragment owner;
	final ViewGroup group;

	AddressProToggleListener(LcahEnrolmentFragment owner, ViewGroup group)
	{
		this.owner = owner;
		this.group = group;
	}

	@Override
	public void onClick(View v)
	{
		group.findViewById(ResourceIds.adressProLayout).setVisibility(View.VISIBLE);
		owner.applyBandStyle((TextView) group.findViewById(ResourceIds.adressPersoBtn));
		owner.applyInverseBandStyle((TextView) group.findViewById(ResourceIds.adressProBtn));

	}
}
