/*
 * Refresh callback that makes a HomeFragment2 send its home page tracking whenever refresh is
 * called.
 */
package fr.dorvelor.core.ui.fragment.home;

import fr.dorvelor.core.brands.RefreshCallback;

class HomeDataListener implements RefreshCallback {
    final HomeFragment2 homeFragment;

    HomeDataListener(HomeFragment2 homeFragment1) {
        homeFragment = homeFragment1;
    }

    @Override
    public void refresh() {
        homeFragment.trackHomePageView();
    }
}
