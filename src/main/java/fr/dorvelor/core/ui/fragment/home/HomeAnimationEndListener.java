/*
 * Runs when a HomeFragment2 animation ends. It hides the fragment's searchContainer and removes
 * the child panel that container held. Only the end of the animation is handled; start and repeat
 * do nothing.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import fr.dorvelor.core.ui.fragment.account.ReservationListFragment;

class HomeAnimationEndListener implements Animation.AnimationListener {
    final HomeFragment2 homeFragment;

    HomeAnimationEndListener(HomeFragment2 homeFragment1) {

        homeFragment = homeFragment1;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        homeFragment.searchContainer.setVisibility(View.GONE);
        Fragment fragment = null;
        fragment = homeFragment.getChildFragmentManager().findFragmentByTag(
                HomeSearchFragment.class.getName());
        // The search panel tag is checked first, and the reservation list is looked up only when
        // no search panel exists, so at most one child fragment is removed per call.
        if (fragment == null) {
            fragment = homeFragment.getChildFragmentManager().findFragmentByTag(
                    ReservationListFragment.class.getName());
        }
        // A fragment can still be found by tag without being added, so the removal is limited to
        // fragments that are actually attached.
        if (fragment != null && fragment.isAdded()) {
            homeFragment.getChildFragmentManager().beginTransaction().remove(
                    fragment).commit();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
