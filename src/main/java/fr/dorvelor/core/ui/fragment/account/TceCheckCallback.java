/*
 * Handles both callbacks of the TCE check through holder's form fragment, whose hideError view
 * holds the checkbox layout and the mail field. When the result pair's first element is true, it
 * also stores TCEENABLED in the PREFS preferences. onComplete shows the layout whatever success or
 * error says. Both paths then refresh the form state and force the soft keyboard open.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.callback.StatusCallback;

/**
 * Shows or hides the TCE checkbox once the TCE check completes, then focuses the mail field.
 */
class TceCheckCallback implements StatusCallback
{
    final CivilitySpinnerCallback holder;

    TceCheckCallback(CivilitySpinnerCallback holder) {
        this.holder = holder;
    }

    /**
     * p.first must be a Boolean. A false result hides the layout but leaves any stored TCEENABLED
     * value as it was.
     */
    public void handleTceResult(final Pair p) {
        if ((Boolean) p.first) {
            holder.fragment.hideError.findViewById(ResourceIds.tceCheckBoxLayout).setVisibility(View.VISIBLE);
            // commit writes the preference synchronously on the calling thread.
            holder.fragment.hideError.getContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putBoolean("TCEENABLED", true).commit();
        } else {
            holder.fragment.hideError.findViewById(ResourceIds.tceCheckBoxLayout).setVisibility(View.GONE);
        }
        holder.fragment.updateFormState();
        ((EditText) holder.fragment.hideError.findViewById(ResourceIds.mailField)).requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) holder.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onResult(Object object) {
        handleTceResult((Pair)object);
    }

    @Override
    public void onComplete(boolean success, String error) {
        // Shown regardless of success, so a failed check still leaves the checkbox layout visible.
        holder.fragment.hideError.findViewById(ResourceIds.tceCheckBoxLayout).setVisibility(View.VISIBLE);
        holder.fragment.updateFormState();
        ((EditText) holder.fragment.hideError.findViewById(ResourceIds.mailField)).requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) holder.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
