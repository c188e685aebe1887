package fr.dorvelor.core.ui.fragment;

import android.widget.EditText;

import com.dorvelor.api.client.StringsCallback;
import com.dorvelor.api.util.ResponseType;

/**
 * Writes the first string of a content fetch into the given EditText. Errors leave the field
 * unchanged.
 */
class ParamsWebViewCallback implements StringsCallback {
    final EditText textView;

    @Override
    public void onStrings(String[] strings) {
       // Expects a non-empty array.
       textView.setText(strings[0]); 
    }

    @Override
    public void onError(ResponseType responseType) {

    }

    ParamsWebViewCallback(ParamsFragment fragment, EditText textView) {
        this.textView = textView;
    }
}
