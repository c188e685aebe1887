/*
 * Callback that receives the Country chosen in CountrySelectionFragment2, or null when no code
 * matched.
 */
package fr.dorvelor.core.ui.fragment.account;

public interface CountryPickListener {
	void onCountryPicked(Country country);
}
