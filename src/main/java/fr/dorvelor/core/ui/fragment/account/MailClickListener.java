/*
 * Handles the mail button by logging a tracking page and passing the loaded hotel's email address
 * to AppUtils.sendEmail. It relies on fragment.hotel, which is set before this listener is bound.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class MailClickListener implements View.OnClickListener {
    final ReservationReminderFragment fragment;

    MailClickListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Track du mail
        XitiTracker.trackPage("hotelmail", "account", "bookingremind", "click");
        AppUtils.sendEmail(v.getContext(), fragment.hotel.getEmail());
    }
}
