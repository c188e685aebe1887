/*
 * Click handler for the push footer container of a HomeFragment2. It finds the PushFooterFragment
 * by its class-name tag and asks the home fragment to slide it in; when no fragment is registered
 * under that tag, nothing happens.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;

class PushFooterClickListener implements View.OnClickListener {
    final HomeFragment2 homeFragment;

    PushFooterClickListener(HomeFragment2 homeFragment1) {
        homeFragment = homeFragment1;
    }

    @Override
    public void onClick(View view) {
        final PushFooterFragment pushFooterFragment = (PushFooterFragment) homeFragment.getChildFragmentManager().findFragmentByTag(
            PushFooterFragment.class.getName());
        if (pushFooterFragment != null) {
            homeFragment.slidePushFooterIn(pushFooterFragment);
        }
    }
}
