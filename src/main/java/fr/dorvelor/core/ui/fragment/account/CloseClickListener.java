/*
 * Handles the close button of the reservation list by closing the search panel of the home screen
 * that is currently shown in the container activity.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;

class CloseClickListener implements View.OnClickListener {
    final ReservationListFragment fragment;

    CloseClickListener(ReservationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The homePageUpscale resource flag decides which home fragment class the current fragment
        // is cast to. The current fragment must therefore be of the class that matches the flag.
        if (fragment.getResources().getBoolean(R.bool.homePageUpscale)) {
            ((HomeFragment2) ((ContainerActivity) fragment.getActivity()).getCurrentFragment()).closeSearch();
        } else {
            ((HomeFragment) ((ContainerActivity) fragment.getActivity()).getCurrentFragment()).hideSearchPanel();
        }
    }
}
