/*
 * Geolocation button handler: it records a tracking page, sets the destination of every collected
 * search fragment to its default from the view's context, then closes the picker.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;

class GeolocClickListener implements View.OnClickListener {
    final DestinationSearchFragment fragment;

    GeolocClickListener (DestinationSearchFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        XitiTracker.trackPage("aroundme", "hotelsearch", "destination", "click");

        ArrayList<SearchFragment> sfs = SearchFragment.collectSearchFragments((ContainerActivity) fragment.getActivity());
        for (SearchFragment sf : sfs) {
            sf.setDefaultDestination(view.getContext());
        }
        // Closing comes after the update, so the search screens already hold the default
        // destination.
        fragment.closeSearch();
    }
}
