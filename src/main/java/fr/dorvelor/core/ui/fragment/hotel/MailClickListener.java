/*
 * Handles the mail button: it records the click with both trackers, then hands the hotel's e-mail
 * address to AppUtils.sendEmail with the clicked view's context.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class MailClickListener implements View.OnClickListener {

    final HotelFragment fragment;

    MailClickListener(HotelFragment hotelFragment) {
        super();
        this.fragment = hotelFragment;
    }

    @Override
    public void onClick(View arg0) {

        XitiTracker.trackPage("hotelmail", "hotel",
                "fullhotelpage", "click");
        CapptainTracker.sendEvent2(this.fragment.getActivity(),
                AnalyticsEvent.EVT_HOTEL_MAIL,
                this.fragment.getTrackingParams());
        // The address is read from fragment.hotel at click time, so the hotel must be loaded by
        // then.
        AppUtils.sendEmail(arg0.getContext(),
                this.fragment.hotel.getEmail());
    }
}
