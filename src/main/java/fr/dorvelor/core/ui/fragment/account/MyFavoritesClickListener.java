/*
 * Opens the favorites screen. A click is recorded with the page tracker, then a new
 * FavoritesFragment is shown in the ContainerActivity that hosts the fragment.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class MyFavoritesClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    MyFavoritesClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        XitiTracker.trackPage("myfavorites", "account", "mypage", "click");

        ((ContainerActivity) fragment.getActivity()).showFragment(new FavoritesFragment(), true);
    }
}
