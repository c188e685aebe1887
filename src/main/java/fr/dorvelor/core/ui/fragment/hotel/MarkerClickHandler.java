package fr.dorvelor.core.ui.fragment.hotel;

import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.Marker;

import fr.dorvelor.core.model.Hotel2;

class MarkerClickHandler implements OnMarkerClickListener {

    final HotelMapFragment fragment;

    MarkerClickHandler(HotelMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        
        if (fragment.selectedMarker != null)
            fragment.selectedMarker.setIcon(fragment.createUnselectedPin()); // Reset old marker icon
            
        // markerHotels holds every marker added by addHotelMarker, so a tapped pin always finds
        // its hotel.
        fragment.selectedHotel = (Hotel2) fragment.markerHotels.get(marker); // Get selected hotel
        fragment.showHotelCard(fragment.selectedHotel); // Show hotel informations
        marker.setIcon(fragment.createSelectedPin()); // Select the new marker pin

        fragment.selectedMarker = marker; // Save selected marker

        // The map then also centers on the marker.
        return false; // Do not override default behaviour
    }
}
