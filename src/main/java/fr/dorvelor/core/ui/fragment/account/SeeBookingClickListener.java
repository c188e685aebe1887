/*
 * Opens the details of an upcoming booking after tracking the click. It shows the container menu,
 * then calls the fragment's openBookingPage with the booking code, a last name, the first stay's
 * start date text and true.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.brands.StayInfo;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class SeeBookingClickListener implements View.OnClickListener {
    final BookingListAdapter adapter;
    final ReservationItem booking;
    SeeBookingClickListener(final BookingListAdapter adapter, final ReservationItem item) {
        this.adapter = adapter; booking = item;
    }
    @Override
    public void onClick(View v) {
        XitiTracker.trackPage("seebookings", "account", "mybookings", "click");
        CapptainTracker.sendEvent3((ContainerActivity)v.getContext(), AnalyticsEvent.EVT_RESA_CONSULTER);
        String lastname = ((StayInfo) booking.getStays().get(0)).getLastName();
        // The first stay's last name comes first. The cached profile's name is used only when that
        // one is empty and a profile exists; otherwise the empty value is passed on.
        if(AppUtils.isNullOrEmpty(lastname) && UserDataCache.getProfile() != null) {
            lastname = UserDataCache.getProfile().getLastName();
        }
        adapter.fragment.showContainerMenu();
        adapter.fragment.openBookingPage((ContainerActivity)v.getContext(), booking.getCode(), lastname, ((StayInfo) booking.getStays().get(0)).getStartDateText(), true);
    }
}
