/*
 * Handles a click on the full-hotel button of the check-in layout. It logs a tracking page, then
 * opens the hotel page for the reservation's hotel code.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class FullHotelClickListener implements View.OnClickListener {
    final ReservationReminderFragment fragment;

    FullHotelClickListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Track de la fiche hôtel
        XitiTracker.trackPage("fullhotelpage", "account", "bookingremind", "click");
        fragment.openHotelPage(fragment.reservation.getHotel().getCode());
    }
}
