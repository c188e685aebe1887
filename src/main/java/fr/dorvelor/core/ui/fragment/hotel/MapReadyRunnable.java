/*
 * Makes the second and last attempt at map setup. It does nothing once the fragment has left its
 * activity; otherwise it initialises the map, or shows the map error if the map is still null.
 */
package fr.dorvelor.core.ui.fragment.hotel;

class MapReadyRunnable implements Runnable {
    
    final HotelMapFragment fragment;
    
    MapReadyRunnable(HotelMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity()!=null) {
            if (fragment.mapFragment.getMap() != null) {
                fragment.initMap();
            } else {
                fragment.showMapError();
            }
        }
    }
}
