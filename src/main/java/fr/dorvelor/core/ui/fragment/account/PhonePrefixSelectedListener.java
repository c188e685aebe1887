/*
 * Writes the dial prefix of the entry chosen in the prefix picker into the form's prefix field; no
 * fragment field changes.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.ResourceIds;

class PhonePrefixSelectedListener implements CountrySelectionListener
{
	private final PhonePrefixListener parent;

	PhonePrefixSelectedListener(PhonePrefixListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onCountrySelected(CountryEntry entry)
	{
		((TextView) parent.group.findViewById(ResourceIds.phonePreField)).setText(entry.dialPrefix);
	}
}
