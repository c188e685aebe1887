/*
 * Handles a tap on the add-favourite button. After tracking, a logged-in user's hotel is added
 * through the fragment's addFavorite, while a logged-out user gets the login dialog with the
 * not-logged message.
 */
package fr.dorvelor.core.ui.fragment.hotel;

import android.view.View;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;
import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class FavoriteAddClickListener implements View.OnClickListener {

    final HotelFragment fragment;

    FavoriteAddClickListener(HotelFragment hotelFragment) {
        this.fragment = hotelFragment;
    }

    @Override
    public void onClick(View v) {

        XitiTracker.trackPage("favoriteadded", "hotel",
                "fullhotelpage", null);
        // A ServiceException from the login check is swallowed, so the tap then does nothing more.
        try {
            if(AuthenticationManager.getInstance().isLoggedIn()){
                this.fragment.addFavorite(
                        v.getContext(), this.fragment.hotelRid);
            }else{
                this.fragment.showLoginDialog(this.fragment
                        .getString(R.string.hotel_favorite_add_notlogged));
            }
        } catch (ServiceException e) {
            // ignored
        }

    }

}
