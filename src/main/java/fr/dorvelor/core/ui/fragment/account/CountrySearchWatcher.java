package fr.dorvelor.core.ui.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the country list as the search field changes.
 * The filter compares with lowercased names, so the typed text is lowercased too.
 */
class CountrySearchWatcher implements TextWatcher {
    final CountrySelectionFragment2 fragment;

    CountrySearchWatcher(CountrySelectionFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.filterCountries(s.toString().toLowerCase());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
