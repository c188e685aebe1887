/*
 * Backs the layout's location button. When the map and the user's current location are both
 * available, it animates the camera to that location and keeps the current zoom. Otherwise the tap
 * does nothing.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class MyLocationListener implements View.OnClickListener {

    final HotelMapFragment fragment;
    
    MyLocationListener(HotelMapFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        if (fragment.mapFragment.getMap() != null) {
            final Location loc = fragment.mapFragment.getMap().getMyLocation();
            if (loc != null) {
                final LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
                fragment.mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLng(ll));
            }
        }
    }
}
