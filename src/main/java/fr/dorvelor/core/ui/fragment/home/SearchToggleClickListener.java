/*
 * Toggles the home search after tracking the click. A visible flagImage is taken to mean the
 * search is closed, so openSearch runs; any other visibility runs closeSearch.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class SearchToggleClickListener implements View.OnClickListener {
    final HomeFragment2 homeFragment;

    SearchToggleClickListener(HomeFragment2 homeFragment1) {
        homeFragment = homeFragment1;
    }

    @Override
    public void onClick(View view) {
        XitiTracker.trackPage("hotelsearch", "homepage", "click", "null");
        if (homeFragment.flagImage.getVisibility() == View.VISIBLE) {
            homeFragment.openSearch();
        }
        else {
            homeFragment.closeSearch();
        }
    }
}
