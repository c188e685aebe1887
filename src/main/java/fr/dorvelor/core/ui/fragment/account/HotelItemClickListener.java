/*
 * Opens the hotel page for the booking's hotel rid when a past-booking row is tapped; the adapter
 * attaches it only when the hotel's brand is allowed.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.ReservationItem;

class HotelItemClickListener implements View.OnClickListener{
    final BookingListAdapter adapter;
    final ReservationItem booking;
    HotelItemClickListener(final BookingListAdapter adapter, final ReservationItem item) {
        this.adapter = adapter; booking = item;
    }

    @Override
    public void onClick(View v) {
        BookingListAdapter.showHotelPage(adapter, v.getContext(), booking.getHotel().getRid());
    }
}
