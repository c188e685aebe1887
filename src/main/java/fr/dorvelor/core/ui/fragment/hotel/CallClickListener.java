/*
 * Handles the call button: it records the click with both trackers, then shows a cancellable
 * OK/Cancel dialog asking whether to call the hotel's phone number. The dialog targets the hotel
 * fragment with request code 84, so the user's answer goes back to that fragment.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class CallClickListener implements View.OnClickListener {

    final HotelFragment fragment;

    CallClickListener(HotelFragment hotelFragment) {
        super();
        this.fragment = hotelFragment;
    }

    /**
     * The message is built by formatting the phone number plus a trailing " ?" into a resource
     * string, which must therefore hold one string placeholder.
     */
    @Override
    public void onClick(View arg0) {
        XitiTracker.trackPage("hotelcall", "hotel",
                "fullhotelpage", "click");
        CapptainTracker.sendEvent2(this.fragment.getActivity(),
                AnalyticsEvent.EVT_HOTEL_APPELER,
                this.fragment.getTrackingParams());

        // confirmation dialog before calling
        SimpleDialogFragment.createBuilder(arg0.getContext(),
                this.fragment.getFragmentManager())
                .setMessage(
                        String.format(
                                this.fragment
                                        .getString(R.string.cb_as_exit_confirm_message_tel),
                                this.fragment.hotel.getPhone() + " ?"))
                .setCancelable(true)
                .setPositiveButtonText(this.fragment.getString(android.R.string.ok))
                .setNegativeButtonText(this.fragment.getString(android.R.string.cancel))
                .setTargetFragment(this.fragment, 84)
                .show();

    }
}
