/*
 * Handles a tap on a country row by finding the entry whose code matches the row's tag, passing it
 * to the selection listener, and going back.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.AdapterView;

class PrefixItemClickListener implements AdapterView.OnItemClickListener {
    final PhonePrefixSelectionFragment prefixFragment;

    PrefixItemClickListener(PhonePrefixSelectionFragment fragment) {
        this.prefixFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Untagged rows and taps after the listener is cleared are ignored. The lookup stops at
        // the first match and passes null when no match is found. Clearing the listener makes
        // later taps do nothing.
        if (prefixFragment.selectionListener != null && view.getTag() != null) {
            String code = ((String) view.getTag());
            CountryEntry entry = null;
            for (int i = 0; i < prefixFragment.countries.size() && entry == null; i++) {
                if (((CountryEntry) prefixFragment.countries.get(i)).countryCode.equals(code))
                    entry = (CountryEntry) prefixFragment.countries.get(i);
            }
            prefixFragment.selectionListener.onCountrySelected(entry);
            prefixFragment.selectionListener = null;
            prefixFragment.goBack();
        }
    }
}
