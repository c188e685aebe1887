package fr.dorvelor.core.ui.fragment.account;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class LogoutClickListener implements OnClickListener {
    final AccountFragment fragment;

    LogoutClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View item) {
        XitiTracker.trackPage("disconnection", "account", "mypage", "click");

        // Shows the spinner and locks portrait before the logout request; LogoutAuthCallback
        // gets the clicked view to handle the response.
        this.fragment.showLoading();
        this.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SessionManager.getInstance().logout(new LogoutAuthCallback(this, item));
    }
}
