/*
 * Handles taps on the hotel card's frame and More button. After tracking the click, a map opened
 * from a hotel page simply goes back to it. Any other map opens a HotelFragment for the tapped
 * hotel's rid, saving the camera position first so the map can return to the same view.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class DetailClickListener implements View.OnClickListener {
    
    final HotelMapFragment fragment;
    final Hotel2 hotel;
    
    DetailClickListener(HotelMapFragment fragment, Hotel2 hotel) {
        this.fragment = fragment;
        this.hotel = hotel;
    }

    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("fullhotelpage", "hotel", "maphotel", "click"); // XITI

        // fromHotel comes from the FROM_FH argument; in that mode the More button is hidden, so
        // only the frame leads here.
        if (fragment.fromHotel) { // When in FH, go back to Hotel
            ((ContainerActivity) fragment.getActivity()).onBackPressed();
        } else {
            DialogBaseFragment hotelFragment = new HotelFragment(); // Else go to clicked hotel fiche
            Bundle args = new Bundle();
            args.putString("HOTEL_RID", hotel.getRid());
            hotelFragment.setArguments(args);

            this.fragment.cameraPosition = this.fragment.mapFragment.getMap().getCameraPosition();
            ((ContainerActivity) this.fragment.getActivity()).showFragment(hotelFragment, true);
        }
    }
}
