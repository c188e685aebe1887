/*
 * Starts check-in for one upcoming booking. It passes slideOutThenCheckIn the booking code, the
 * cached profile's last name, the first stay's start date text, login set to true and the check-in
 * button to animate.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;

class CheckInClickListener2 implements View.OnClickListener {
    final BookingListAdapter adapter;
    final ReservationItem booking;
    final View button;

    CheckInClickListener2(final BookingListAdapter adapter, final ReservationItem booking, final View view) {
        this.adapter = adapter; this.booking = booking; button = view;
    }

    @Override
    public void onClick(View v) {
        adapter.slideOutThenCheckIn((ContainerActivity)adapter.fragment.getActivity(), booking.getCode(), UserDataCache.getProfile().getLastName(), ((StayInfo) booking.getStays().get(0)).getStartDateText(), true, button);
    }
}
