/*
 * Receives the asynchronously loaded hotel, stores it on the reminder fragment, and then binds the
 * mail, call and itinerary buttons, which all read it.
 */
package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.Hotel2;

class HotelLoadListener implements ResultCallback {
    final ReservationReminderFragment fragment;

    HotelLoadListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object hotel) {
        fragment.hotel = (Hotel2) hotel;
        // The hotel is stored even when the fragment is detached; only the button binding is
        // skipped.
        if (fragment.getActivity() != null) {
            fragment.bindContactButtons();
        }
    }
}
