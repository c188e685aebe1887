/*
 * Takes the country chosen in the picker, stores it on the fragment and shows its name in the
 * country row. It then shows or hides the state row, depending on whether that country has states.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.TextView;

import fr.dorvelor.core.R;

class CountryPickedListener implements CountryPickListener {
	final CountryClickListener pickerClick;

	CountryPickedListener(CountryClickListener c) {
		pickerClick = c;
	}

	/**
	 * Called when a country is picked.
	 *
	 * @param name The picked country.
	 */
	@Override
	public void onCountryPicked(Country name) {
		pickerClick.fragment.country = name;
		((TextView) pickerClick.fragment.rootView
				.findViewById(R.id.countrySpinner))
				.setText(pickerClick.fragment.country.name);

		// A country with a non-empty states list shows the state row and gets a new
		// StatePickerClickListener bound to it. A null or empty list hides the row, drops its
		// click handler and resets stateCode to "", so no state of an earlier country is kept.
		if(name.states != null && !name.states.isEmpty()){
		// Afficher etat
			pickerClick.fragment.rootView.findViewById(R.id.stateTitle).setVisibility(View.VISIBLE);
			pickerClick.fragment.rootView.findViewById(R.id.stateSpinner).setVisibility(View.VISIBLE);
			pickerClick.fragment.rootView.findViewById(R.id.stateSpinner).setOnClickListener(new StatePickerClickListener(this, name));
		} else {
			pickerClick.fragment.rootView.findViewById(R.id.stateTitle).setVisibility(View.GONE);
			pickerClick.fragment.rootView.findViewById(R.id.stateSpinner).setVisibility(View.GONE);
			pickerClick.fragment.rootView.findViewById(R.id.stateSpinner).setOnClickListener(null);
			pickerClick.fragment.stateCode = "";
		}
	}
}
