/*
 * Reacts to a tap on the flagship area of a HomeFragment2. A page click is tracked first, then
 * slideInspireIn is called on that fragment.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class FlagshipClickListener implements View.OnClickListener {
    final HomeFragment2 homeFragment;

    FlagshipClickListener(HomeFragment2 homeFragment1) {
        homeFragment = homeFragment1;
    }

    @Override
    public void onClick(View view) {
        XitiTracker.trackPage("flagshipdiscover", "homepage", "click", null);
        homeFragment.slideInspireIn();
    }
}
