/*
 * Runs after the page signals shared authentication and the session is restored: it marks the user
 * data cache initialized, refreshes it for the fragment's activity and registers
 * ShareAuthNavigation as a card callback. Errors are ignored.
 */
package fr.dorvelor.core.ui.fragment;

import com.dorvelor.api.client.AuthCallback;
import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.brands.UserDataCache;

class ShareAuthCallback implements AuthCallback {

    final HotelWebViewClient parent;

    ShareAuthCallback(final HotelWebViewClient hotelWebViewClient) {

        parent = hotelWebViewClient;

    }

    @Override
    public void onSuccess(LoginResponse result) {

        UserDataCache.initialized = true;
        UserDataCache.refreshAll(parent.parent.getActivity());
        UserDataCache.addCardCallback(new ShareAuthNavigation(this));

    }

    @Override
    public void onError(ResponseType type) {

    }

}
