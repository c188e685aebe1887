/*
 * Logs the "preferences" click and opens a new PreferencesFragment through the host activity,
 * which must be a ContainerActivity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.View.OnClickListener;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.PreferencesFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class PreferencesClickListener implements OnClickListener {
    final AccountFragment fragment;

    PreferencesClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A fresh PreferencesFragment is created on every click.
     */
    public void onClick(View arg0) {
        XitiTracker.trackPage("preferences", "account", "mypage", "click");

        ((ContainerActivity) this.fragment.getActivity()).showFragment(new PreferencesFragment(), true);
    }
}
