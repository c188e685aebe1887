/*
 * Routes each edit of the destination field: it stores the text as the fragment's query, toggles
 * the geolocation button, and picks a remote search, local filtering or a plain refresh.
 */
package fr.dorvelor.core.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class DestinationTextWatcher implements TextWatcher {
        final DestinationSearchFragment fragment;

        DestinationTextWatcher(DestinationSearchFragment parent) {
        this.fragment = parent;
             }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            fragment.query = fragment.destiField.getText().toString();
        String queryTxt = fragment.query.toLowerCase();

        if(queryTxt.length()>0) fragment.hideGeoloc();
        else fragment.showGeoloc();

        // Exactly two characters start a remote lookup, and longer text is filtered locally once a
        // list has loaded, e.g. "pa" fetches and "par" filters; anything else, including longer
        // text before any list arrives, only refreshes the adapter.
        if (queryTxt.length() == 2) {
            fragment.searchRemote(queryTxt);
        } else if (queryTxt.length() > 2 && fragment.filtering) {
            fragment.filterLocal(queryTxt);
        } else {
            fragment.updateAdapter(queryTxt);
        }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
}
