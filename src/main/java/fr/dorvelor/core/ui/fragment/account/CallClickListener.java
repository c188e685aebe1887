/*
 * Handles a click on the call button by logging a tracking page and then showing a cancelable
 * confirmation dialog with the hotel's phone number. The dialog targets the reminder fragment with
 * request code 84, so that fragment's onPositiveButtonClicked places the call.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class CallClickListener implements View.OnClickListener {
    final ReservationReminderFragment fragment;

    CallClickListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("hotelcall", "account", "bookingremind", "click");

        SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(v.getContext(), fragment.getFragmentManager());
        // Reads fragment.hotel directly. This listener is bound only by bindContactButtons, which
        // HotelLoadListener calls after storing the hotel.
        builder.setMessage(String.format(fragment.getString(ResourceIds2.cb_as_exit_confirm_message_tel), fragment.hotel.getPhone() + " ?")).setCancelable(true).setPositiveButtonText(fragment.getString(android.R.string.ok)).setNegativeButtonText(fragment.getString(android.R.string.cancel)).setTargetFragment(fragment, 84).show();
    }
}
