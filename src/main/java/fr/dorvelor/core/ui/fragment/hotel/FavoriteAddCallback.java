/*
 * Receives the result of adding one hotel code to the user's favourites. Success shows a toast,
 * adds the code to the cached profile and saves it, updates the favourite button while the
 * fragment is attached, and sends the favourite event. An error, while the fragment has an
 * activity, clears the icon and shows the mapped message either as a limit dialog or as a toast.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.content.Context;
import android.view.View;

import com.dorvelor.api.client.StatusCallback;
import com.a.a.a.response.FavoriteHotelsResponse;
import com.dorvelor.api.util.ResponseType;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.ErrorMessages;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class FavoriteAddCallback implements StatusCallback {

    private final HotelFragment fragment;
    private final Context context;
    private final String hotelCode;

    /**
     * Called after adding a favorite.
     */
    FavoriteAddCallback(HotelFragment hotelFragment, Context context,
            String hotelCode) {
        this.fragment = hotelFragment;
        this.context = context;
        this.hotelCode = hotelCode;
    }

    @Override
    public void onSuccess(FavoriteHotelsResponse response) {
        // favorite add ok
        HotelFragment.showToast(
                this.context,
                context.getString(R.string.favoris_alert_addconfirmation));

        // The cached profile is changed in memory and then written back through setProfile, so the
        // saved copy includes the new code.
        UserDataCache.getProfile().getFavoriteHotelCodes().add(this.hotelCode);
        UserDataCache.setProfile(this.fragment.getActivity(),
                UserDataCache.getProfile());
        if (this.fragment.isAdded()) {
            this.fragment.setFavoriteIcon(true);
            View fav = this.fragment.rootLayout.findViewById(R.id.fh_fav);
            // Swapping the listener makes the next tap on the button remove the favourite rather
            // than add it again.
            fav.setOnClickListener(this.fragment.removeFavListener);
        }

        CapptainTracker.sendEvent2(this.fragment.getActivity(),
                AnalyticsEvent.EVT_HOTEL_FAVORI, this.fragment.getTrackingParams());
    }

    @Override
    public void onError(ResponseType error) {
        // add fav error
        if (this.fragment.getActivity() != null) {
            this.fragment.setFavoriteIcon(false);
            String errorMessage = ErrorMessages.getErrorMessage(
                    this.fragment.getActivity(), error);
            // The limit case is recognised only by comparing the mapped text with the limit string
            // resource. Its dialog reports back to the fragment with request code 75 and labels
            // its single button with the account favourites string.
            if (errorMessage.equals(this.fragment
                    .getString(R.string.hotel_favorite_add_limit_error))) {

                // favorite limit reached
                SimpleDialogFragment
                        .createBuilder(this.fragment.getActivity(),
                                this.fragment.getChildFragmentManager())
                                .setCancelable(true)
                                .setMessage(
                                        errorMessage)
                                .setTargetFragment(
                                        this.fragment,
                                        75)
                                .setPositiveButtonText(this.fragment
                                        .getString(R.string.myAccount_favoris_label)
                                        ).show();
            } else {
                HotelFragment.showToast(
                        this.context,
                        errorMessage);
            }

        }
    }

}
