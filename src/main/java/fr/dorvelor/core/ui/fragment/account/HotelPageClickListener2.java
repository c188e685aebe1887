/*
 * Opens the hotel page for the booking's hotel rid from the hotel-page button of past-booking
 * rows, through BookingListAdapter.showHotelPage.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.ReservationItem;

class HotelPageClickListener2 implements View.OnClickListener {
    final BookingListAdapter adapter;
    final ReservationItem booking;
    HotelPageClickListener2(BookingListAdapter adapter, final ReservationItem item) {
        this.adapter = adapter; booking = item;
    }
    @Override
    public void onClick(View v) {
        BookingListAdapter.showHotelPage(adapter, v.getContext(), booking.getHotel().getRid());
    }
}
