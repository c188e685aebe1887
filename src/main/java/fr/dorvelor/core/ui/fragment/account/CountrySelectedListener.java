/*
 * Stores the country chosen in the picker, with its code, on the enrolment fragment and shows its
 * name in the country field.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;

class CountrySelectedListener implements CountryPickListener
{
	private final CountryPickerListener parent;

	CountrySelectedListener(CountryPickerListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onCountryPicked(Country c)
	{
		parent.owner.country = c;
		parent.owner.countryCode = parent.owner.country.code;

		((TextView) parent.group.findViewById(ResourceIds.countrySpinner)).setText(parent.owner.country.name);

		// The state field is shown first so that setupStateSpinner can hide it again when the
		// picked country has no states.
		parent.owner.showStateField(parent.owner.rootView);
		parent.owner.setupStateSpinner(c.states, parent.group);
	}
}
