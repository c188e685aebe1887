/*
 * Keyboard action handler: the search action saves the fragment's current query text and closes
 * the picker, while other actions return false so the system handles them.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DestinationEditorActionListener implements TextView.OnEditorActionListener {

    final DestinationSearchFragment fragment;

    DestinationEditorActionListener(DestinationSearchFragment parent) {
        this.fragment = parent;
    }
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            fragment.saveSearch(fragment.query);
            return true;
        }
        return false;
    }
}
