/*
 * Animation listener for HomeFragment2's search container. Only the start callback acts; end and
 * repeat do nothing.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the search container, which HomeAnimationEndListener hides, as its fade-in begins.
 */
class SearchContainerFadeInListener implements Animation.AnimationListener {

    final HomeFragment2 owner;

    SearchContainerFadeInListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start rather than the end, so the container is on screen for the
        // whole fade.
        owner.searchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
