/*
 * Opens the hotel page for the booking's hotel rid when an upcoming-booking row itself is tapped,
 * going through BookingListAdapter.showHotelPage.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.ReservationItem;

class HotelDetailsClickListener implements View.OnClickListener {
    final BookingListAdapter adapter;
    final ReservationItem booking;
    HotelDetailsClickListener(final BookingListAdapter adapter, final ReservationItem item) {
        this.adapter = adapter; booking = item;
    }

    @Override
    public void onClick(View v) {
        BookingListAdapter.showHotelPage(adapter, v.getContext(), booking.getHotel().getRid());
    }
}
