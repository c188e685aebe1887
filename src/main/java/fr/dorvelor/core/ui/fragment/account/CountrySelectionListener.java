/*
 * Receives the country chosen in the prefix picker; the value may be null.
 */
package fr.dorvelor.core.ui.fragment.account;

public interface CountrySelectionListener {
    void onCountrySelected(CountryEntry country);
}
