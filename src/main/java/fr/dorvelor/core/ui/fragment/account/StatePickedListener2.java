package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.R;

/**
 * Shows the picked state name. Only its id is kept, in stateCode.
 */
class StatePickedListener2 implements StateSelectionListener {
	final StatePickerClickListener stateClick;

	StatePickedListener2(StatePickerClickListener s) {
		stateClick = s;
	}

	/**
	 * Called when a region is picked.
	 *
	 * @param id The id of the region
	 * @param name The name of the region
	 */
	@Override
	public void onStateSelected(String id, String name) {
		((TextView) stateClick.picker.pickerClick.fragment.rootView.findViewById(R.id.stateSpinner))
				.setText(name);
		stateClick.picker.pickerClick.fragment.stateCode = id;
	}
}
