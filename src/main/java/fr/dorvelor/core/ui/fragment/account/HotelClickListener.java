/*
 * Opens the hotel page for the tapped row, reading the rid at click time from the adapter's list
 * by the position bound in getView.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.Booking;

class HotelClickListener implements View.OnClickListener {
    final FavoriteHotelAdapter adapter;
    final int position;

    HotelClickListener(FavoriteHotelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.openHotelDetail(view.getContext(), ((Booking) adapter.hotels.get(position)).getRid());
    }
}
