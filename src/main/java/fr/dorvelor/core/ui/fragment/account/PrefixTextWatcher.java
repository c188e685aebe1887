package fr.dorvelor.core.ui.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the prefix list by country name or "+prefix" as the field changes.
 * The filter compares with lowercased names, so the typed text is lowercased too.
 */
class PrefixTextWatcher implements TextWatcher {
    final PhonePrefixSelectionFragment fragment;

    PrefixTextWatcher(PhonePrefixSelectionFragment fragment) {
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
