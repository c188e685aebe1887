/*
 * Builds and sends the share text for the fragment's loaded hotel when the share button is
 * clicked. It logs the share event, then formats the hotel's name, address, phone and email with
 * string resources into a mail body that also carries the app's Play Store link. It hands the
 * name, body, short text and hotel code to ShareHelper, and fragment.hotel must be loaded first.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;

import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final HotelFragment fragment;

    ShareClickListener(HotelFragment hotelFragment) {
        fragment = hotelFragment;
    }

    @Override
    public void onClick(View v) {
        CapptainTracker.sendEvent2(fragment.getActivity(), AnalyticsEvent.EVT_HOTEL_PARTAGER, fragment.getTrackingParams());
        String hotel = fragment.hotel.getName() + String.format(fragment.getString(ResourceIds2.sharing_hotel_contact), "\n" + fragment.hotel.getAddress() + "\n" + fragment.hotel.getZipCode() + " " + fragment.hotel.getCity(), fragment.hotel.getPhone(), fragment.hotel.getEmail());
        String storeUrl = "http://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName();
        String mBody = String.format(fragment.getString(ResourceIds2.sharing_hotel_mail_body), hotel, storeUrl);
        String content = String.format(fragment.getString(ResourceIds2.sharing_hotel_content), fragment.hotel.getName());
        ShareHelper.shareContent(fragment.getActivity(), fragment.hotel.getName(), mBody, content, fragment.hotel.getCode());
    }
}
