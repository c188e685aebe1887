/*
 * Receives a state chosen in the picker, shows its name in the state field and stores its code in
 * stateCode, which validateFields may require.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;

class StatePickedListener implements StateSelectionListener
{
	private final StateSpinnerListener parent;

	StatePickedListener(StateSpinnerListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onStateSelected(String stateCode, String stateName)
	{
		((TextView) parent.group.findViewById(ResourceIds.stateSpinner)).setText(stateName);
		parent.owner.stateCode = stateCode;
	}
}
