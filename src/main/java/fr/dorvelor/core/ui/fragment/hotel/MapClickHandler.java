/*
 * Deselects on a tap on empty map: it hides the hotel card and, if a marker was selected, redraws
 * that marker with the unselected pin and clears the selection. showHotel installs it only when
 * the map was not opened from a hotel page.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;

import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.model.LatLng;

import fr.dorvelor.core.ResourceIds;

class MapClickHandler implements OnMapClickListener {

    final HotelMapFragment fragment;
    
    MapClickHandler(HotelMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        fragment.view.findViewById(ResourceIds.hotel_frame).setVisibility(View.GONE);
        if (fragment.selectedMarker != null) {
            fragment.selectedMarker.setIcon(fragment.createUnselectedPin());
            fragment.selectedMarker = null;
        }
    }
}
