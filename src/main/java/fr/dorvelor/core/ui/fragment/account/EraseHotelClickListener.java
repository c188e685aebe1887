/*
 * Deletes one favourite hotel when its erase button is tapped in edit mode. Without a network
 * connection it only shows a dialog and changes nothing. Otherwise it first updates the shared
 * list, the cached profile and the stored profile, then sends the removal to the server, whose
 * answer only adds a toast.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import com.dorvelor.api.client.SessionManager;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.Booking;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class EraseHotelClickListener implements View.OnClickListener {
    final FavoriteHotelAdapter adapter;
    final int position;

    EraseHotelClickListener(FavoriteHotelAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkConnected(adapter.fragment.getActivity())) {
            SimpleDialogFragment.createBuilder(adapter.fragment.getActivity(), adapter.fragment.getChildFragmentManager()).setMessage(adapter.fragment.getString(ResourceIds2.accor_resa_error_networkunavailable)).setPositiveButtonText(adapter.fragment.getString(android.R.string.ok)).show();
        } else {
            XitiTracker.trackPage("favoritedeleted", "account", "favorite", "click");
            CapptainTracker.sendEvent3(adapter.fragment.getActivity(), AnalyticsEvent.EVT_FAVORI_SUPPRIMER);
            // The rid is read before the removal, because afterwards the position no longer points
            // at this hotel.
            String[] fields = new String[1];
            fields[0] = ((Booking) adapter.hotels.get(position)).getRid();
            // Removal is by object, taking out the first entry equal to this one.
            adapter.hotels.remove(adapter.hotels.get(position));
            // The hotel page reads the profile's codes: the hotel stops being a favourite there too.
            UserDataCache.getProfile().getFavoriteHotelCodes().remove(fields[0]);
            adapter.notifyDataSetChanged();
            // When the last favourite is removed, the fragment's loadFavorites runs.
            if (adapter.hotels.isEmpty()) {
                adapter.fragment.loadFavorites();
            }
            // Saves the edited cached profile through the view's context before the server call.
            UserDataCache.setProfile(view.getContext(), UserDataCache.getProfile());
            DeleteFavoriteCallback deleteFavoriteCallback = new DeleteFavoriteCallback(this, view);
            SessionManager.getInstance().removeFavoriteHotels(fields, deleteFavoriteCallback);
        }
    }
}
