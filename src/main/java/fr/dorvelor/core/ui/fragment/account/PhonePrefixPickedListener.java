package fr.dorvelor.core.ui.fragment.account;

import android.widget.TextView;

import fr.dorvelor.core.R;

/**
 * Writes only the dial prefix into phonePreField. Nothing else on the fragment changes.
 */
class PhonePrefixPickedListener implements CountrySelectionListener {
	final PhonePrefixClickListener phoneClick;

	PhonePrefixPickedListener(PhonePrefixClickListener p) {
		phoneClick = p;
	}

	/**
	 * Called when a country is selected.
	 *
	 * @param entry The selected country
	 */
	@Override
	public void onCountrySelected(
			CountryEntry entry) {
		((TextView) phoneClick.fragment
				.rootView
				.findViewById(R.id.phonePreField))
				.setText(entry.dialPrefix);
	}
}
