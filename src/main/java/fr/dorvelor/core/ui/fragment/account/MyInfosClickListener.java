/*
 * Logs the "myinformation" click and opens a new MyInfosFragment through the host activity, which
 * must be a ContainerActivity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.View.OnClickListener;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class MyInfosClickListener implements OnClickListener {
    final AccountFragment fragment;

    MyInfosClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A fresh fragment instance is created on every click.
     */
    public void onClick(View arg0) {
        XitiTracker.trackPage("myinformation", "account", "mypage", "click");

        ((ContainerActivity) this.fragment.getActivity()).showFragment(new MyInfosFragment(), true);
    }
}
