/*
 * Receives the forecast loaded for the hotel page and, while the fragment has an activity, adds a
 * weather card titled with the hotel's capitalized city.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Forecast;

class RatesCallback implements ResultCallback {


    /**
     * Gives access to the fragment and container of the HotelLoadCallback that started the load.
     */
    final HotelLoadCallback parent;

    RatesCallback(HotelLoadCallback hotelLoadCallback) {
        this.parent = hotelLoadCallback;
    }

    @Override
    public void onResult(Object result) {
        Forecast rates = (Forecast) result;
        if (parent.fragment.getActivity() != null) {
            String hotelName = parent.fragment.capitalize(
                    parent.fragment.hotel.getCity());
            parent.fragment.addMeteoCard(
                    parent.container, rates, hotelName);
        }
    }
}
