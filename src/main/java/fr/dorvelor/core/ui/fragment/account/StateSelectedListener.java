/*
 * Receives a picked state, shows its name in the stateSpinner view and stores its id as the
 * fragment's selectedState, which SubmitClickListener later sends as the state.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.R;

class StateSelectedListener implements StateSelectionListener {

	final StatePickerClickListener2 pickerClick;
	
	StateSelectedListener(StatePickerClickListener2 pickerClick) {
		this.pickerClick = pickerClick;
	}

	@Override
	public void onStateSelected(String id, String name) {
		((TextView) pickerClick.container.findViewById(R.id.stateSpinner)).setText(name);
		pickerClick.fragment.selectedState = id;
	}
}
