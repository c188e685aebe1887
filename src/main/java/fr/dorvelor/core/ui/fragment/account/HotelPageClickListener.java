/*
 * Handles the hotel-page button bound in onCreateView. It does the same work as
 * FullHotelClickListener: it logs a tracking page and opens the hotel page by the reservation's
 * hotel code.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class HotelPageClickListener implements View.OnClickListener {
    final ReservationReminderFragment fragment;

    HotelPageClickListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Track de la fiche hôtel
        XitiTracker.trackPage("fullhotelpage", "account", "bookingremind", "click");
        fragment.openHotelPage(fragment.reservation.getHotel().getCode());
    }
}
