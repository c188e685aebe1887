/*
 * Opens the hotel page from the row's view button, the same action as tapping the row itself,
 * using the position bound in getView.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.Booking;

class SeeHotelClickListener implements View.OnClickListener {
    final FavoriteHotelAdapter adapter;
    final int position;

    SeeHotelClickListener(FavoriteHotelAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.openHotelDetail(view.getContext(), ((Booking) adapter.hotels.get(position)).getRid());
    }
}
