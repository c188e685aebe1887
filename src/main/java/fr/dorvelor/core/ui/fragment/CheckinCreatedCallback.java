/*
 * Runs after the web page signals a created profile and the session is restored, and opens the
 * account screen with COME_FROM_CHECKIN_CREATION set. It reaches the activity through the web
 * client's owning fragment, and it ignores errors, so the web page stays as it is.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;

import com.dorvelor.api.client.AuthCallback;
import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.account.AccountFragment;

class CheckinCreatedCallback implements AuthCallback {

    final HotelWebViewClient parent;

    CheckinCreatedCallback(final HotelWebViewClient hotelWebViewClient) {

        parent = hotelWebViewClient;

    }

    @Override
    public void onSuccess(LoginResponse result) {

        final DialogBaseFragment accFragment = new AccountFragment();
        final Bundle args = new Bundle();
        args.putBoolean("COME_FROM_CHECKIN_CREATION", true);
        accFragment.setArguments(args);
        ((ContainerActivity) parent.parent.getActivity()).showFragment(accFragment, false);

    }

    @Override
    public void onError(ResponseType type) {

    }

}
