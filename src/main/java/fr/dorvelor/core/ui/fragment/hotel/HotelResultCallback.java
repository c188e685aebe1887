package fr.dorvelor.core.ui.fragment.hotel;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Hotel2;

import java.util.List;

/**
 * One instance per rid. All instances share results, so the count covers every request.
 */
class HotelResultCallback implements StatusCallback {

    final HotelMapFragment fragment;
    final List results;

    HotelResultCallback(HotelMapFragment fragment, List results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void onResult(Object data) {
        onHotelFound((Hotel2) data);
    }

    public void onHotelFound(Hotel2 hotel) {
        fragment.hotels.add(hotel); // Add hotel to the list for further processing
        fragment.showHotel(hotel); // Show hotel on the map
        results.add(true); // Count this response
        // Only list mode fits the camera, once the count reaches the number of rids. fromHotel
        // mode already zooms in on each hotel in showHotel.
        if (!fragment.fromHotel && results.size() == fragment.hotelRids.size()) { // When all hotels have been called back, compute camera position to display all
            fragment.fitCameraToHotels();
        }
    }

    @Override
    public void onComplete(boolean success, String message) {
        // Completions are counted too, so failed requests still let the count reach hotelRids
        // size.
        results.add(true); // Count this response
        if (!fragment.fromHotel && results.size() == fragment.hotelRids.size()) {
            fragment.fitCameraToHotels();
        }
    }
}
