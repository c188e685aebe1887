/*
 * Reports a tapped row to the fragment's selection listener, using the row's tag as the key and
 * its name from countries, then hides the keyboard and goes back.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CountrySelectionFragment fragment;

    CountryItemClickListener(final CountrySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Clearing the listener makes a selection fire only once; rows without a tag are ignored.
        if(fragment.selectionListener != null && view.getTag() != null) {
            String key = (String)view.getTag();
            fragment.selectionListener.onStateSelected(key, (String)  fragment.countries.get(key));
            fragment.selectionListener = null;
            fragment.hideKeyboardAndGoBack();
        }
    }
}
