/*
 * Receives the loaded hotel and fills the hotel screen. It stores the hotel, starts the page data
 * load with a RatesCallback chained to this object and tracks the view. While the fragment has an
 * activity, it opens any pending hotel screen, selects the tab and populates the container.
 * onComplete shows the offline or connection-error screen on failure.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.ViewGroup;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.model.Hotel2;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class HotelLoadCallback implements StatusCallback {

    final HotelFragment fragment;
    final ViewGroup container;

    HotelLoadCallback(HotelFragment hotelFragment,
            ViewGroup container) {
        this.fragment = hotelFragment;
        this.container = container;
    }

    @Override
    public void onResult(Object result) {
        onHotelLoaded((Hotel2) result);
    }

    public void onHotelLoaded(Hotel2 result) {


        // Stored first because RatesCallback later reads the city from fragment.hotel.
        this.fragment.hotel = result;

        ContentHelper.loadPage(container.getContext(), this.fragment.hotelRid, new RatesCallback(this));

        XitiTracker.trackPage("fullhotelpage", "hotel",
                null, null, "R", result, null, null, true, false,
                null, null, false);

        // test if pending and must resume
        if (this.fragment.getActivity() != null) {
            if (this.fragment.pendingHotelLoad) {
                // The flag is checked again under the lock so only one caller opens the screen and
                // clears it; the lock is the interned literal, shared with any code locking on the
                // same string.
                synchronized ("tagOnResume".intern()) {
                    if (this.fragment.pendingHotelLoad) {
                        this.fragment.openHotelScreen(this.fragment.hotel);
                        this.fragment.pendingHotelLoad = false;
                    }
                }
            }
            // apply content
            this.fragment.selectTab(this.fragment.hotel.getInfo());
            this.fragment.populateHotel(container);
        }

    }

    @Override
    public void onComplete(boolean success, String rid) {
       
        if (success) {
            return;
        }
        // On failure with no network the offline screen is shown; otherwise the connection-error screen.
        if (!AppUtils.isNetworkConnected(this.container.getContext())) {
            this.fragment.showNoInternet();
        } else{
            this.fragment.showConnectionError();
        }
        
    }

}
