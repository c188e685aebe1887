/*
 * Receives the result of removing the current hotel from the user's favourites, reaching the hotel
 * screen through the FavoriteRemoveClickListener that started the request. Success drops the hotel
 * from the cached profile, saves it and shows a toast. Then, while the fragment is attached, it
 * sends the removal event and sets the button back to adding. An error only fills the icon again.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.Context;
import android.view.View;

import java.util.Iterator;

import com.dorvelor.api.client.StatusCallback;
import com.a.a.a.response.FavoriteHotelsResponse;
import com.dorvelor.api.util.ResponseType;
import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.Booking;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class FavoriteRemoveCallback implements StatusCallback {

    final FavoriteRemoveClickListener clickListener;
    private final Context context;

    FavoriteRemoveCallback(FavoriteRemoveClickListener listener,
            Context context) {
        super();
        this.clickListener = listener;
        this.context = context;
        
    }

    /**
     * The hotel list is walked with an explicit Iterator so entries can be removed during the
     * loop; every entry whose rid matches is dropped, not only the first.
     */
    @Override
    public void onSuccess(FavoriteHotelsResponse response) {
        // update user local cache
        UserDataCache
                .getProfile().getFavoriteHotelCodes()
                .remove(this.clickListener.fragment.hotelRid);
        // The favourites screen lists the profile's hotels, not its codes: the hotel leaves it too.
        for (Iterator it = UserDataCache.getProfile().getFavoriteHotels().iterator(); it.hasNext();)
            if (this.clickListener.fragment.hotelRid.equals(((Booking) it.next()).getRid())) it.remove();
        UserDataCache.setProfile(
                this.clickListener.fragment.getActivity(),
                UserDataCache.getProfile());

        HotelFragment.showToast(
                this.context,
                context.getString(R.string.favoris_alert_deleteconfirmation));

        // update UI
        if (this.clickListener.fragment.isAdded()) {
            CapptainTracker.sendEvent2(this.clickListener.fragment.getActivity(),
                    AnalyticsEvent.EVT_HOTEL_FAVORI_SUPPRESSION,
                    this.clickListener.fragment.getTrackingParams());
            this.clickListener.fragment.setFavoriteIcon(false);
            View fav = this.clickListener.fragment.rootLayout
                    .findViewById(R.id.fh_fav);
            fav.setOnClickListener(this.clickListener.fragment.addFavListener);

        }

    }

    @Override
    public void onError(ResponseType error) {
        if (clickListener.fragment.getActivity() != null) {
            // This undoes the icon change the listener made before sending the request.
            this.clickListener.fragment.setFavoriteIcon(true);

        }
    }
}
