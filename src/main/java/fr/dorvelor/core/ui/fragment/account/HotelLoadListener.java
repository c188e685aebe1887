package fr.dorvelor.core.ui.fragment.account;

import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.brands.model.HotelDetails;

/**
 * Stores the hotel even if detached, but binds buttons only while the fragment has an activity.
 */
class HotelLoadListener implements ResultCallback<HotelDetails> {
    final ReservationReminderFragment fragment;

    HotelLoadListener(ReservationReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(HotelDetails hotel) {
        fragment.hotel = hotel;
        if (fragment.getActivity() != null) {
            fragment.bindContactButtons();
        }
    }
}
