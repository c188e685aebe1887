/*
 * Handles a tap on the remove-favourite button. With no network it only shows an error dialog.
 * Otherwise it tracks the tap, clears the icon at once and asks the session manager to remove this
 * single hotel code, leaving the outcome to a FavoriteRemoveCallback.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.Context;
import android.view.View;

import com.dorvelor.api.client.SessionManager;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class FavoriteRemoveClickListener implements View.OnClickListener {

    final HotelFragment fragment;

    FavoriteRemoveClickListener(HotelFragment hotelFragment) {
        this.fragment = hotelFragment;
    }

    @Override
    public void onClick(View v) {

        if (!AppUtils.isNetworkConnected(
                this.fragment.getActivity())) {

            SimpleDialogFragment
                    .createBuilder(this.fragment.getActivity(),
                            this.fragment.getChildFragmentManager())
                    .setMessage(
                            this.fragment
                                    .getString(
                                            R.string.accor_resa_error_networkunavailable))
                    .setPositiveButtonText(
                            this.fragment.getString(
                                    android.R.string.ok))
                    .show();
        } else {
            XitiTracker.trackPage("favoritedeleted",
                    "hotel", "fullhotelpage", null);
            // The icon changes before the request ends; FavoriteRemoveCallback.onError fills it
            // again on failure.
            this.fragment.setFavoriteIcon(false);
            String[] hotels = new String[] {
                this.fragment.hotelRid
            };
            // The view's context is taken now so the callback can show its toast later.
            Context context = v.getContext();
            SessionManager.getInstance().removeFavoriteHotels(
                    hotels, new FavoriteRemoveCallback(this,
                            context));
        }
    }
}
