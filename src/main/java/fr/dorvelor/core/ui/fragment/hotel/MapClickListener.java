/*
 * Opens the map for the current hotel. After tracking, it wraps the fragment's hotel in a one-item
 * list and passes it to a new HotelMapFragment, with FROM_FH set to true and the fragment's
 * search, for the ContainerActivity to show.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;

class MapClickListener implements View.OnClickListener {

    final HotelFragment fragment;

    MapClickListener(HotelFragment hotelFragment) {
        this.fragment = hotelFragment;
    }

    @Override
    public void onClick(View arg0) {
        // tracking
        XitiTracker.trackPage("maphotel", "hotel",
                "fullhotelpage", "click");
        CapptainTracker.sendEvent2(this.fragment.getActivity(),
                AnalyticsEvent.EVT_HOTEL_MAP, this.fragment.getTrackingParams());

        // create the map fragment
        DialogBaseFragment fragment4 = new HotelMapFragment();
        // set arguments
        Bundle arguments4 = new Bundle();

        // A list even for one hotel, since the map fragment takes its hotels under a list key.
        ArrayList<Hotel2> hotels = new ArrayList<Hotel2>();
        hotels.add(this.fragment.hotel);

        arguments4.putSerializable("FICHE_HOTEL_LIST", hotels);
        arguments4.putBoolean("FROM_FH", true);
        // searchItem can be null when the hotel screen was reached without a search; it is passed
        // as it is.
        arguments4.putSerializable("SEARCH_ITEM", this.fragment.searchItem);
        fragment4.setArguments(arguments4);
        ((ContainerActivity) this.fragment.getActivity()).showFragment(
                fragment4, true);

    }
}
