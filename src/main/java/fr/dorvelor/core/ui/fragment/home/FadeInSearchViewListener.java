/*
 * Animation listener for HomeFragment's search container. Only the start callback acts; end and
 * repeat do nothing.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the search container as its fade-in begins.
 */
class FadeInSearchViewListener implements Animation.AnimationListener {

    final HomeFragment owner;

    FadeInSearchViewListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start rather than the end, so the container is on screen while its
        // fade plays.
        owner.searchViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
