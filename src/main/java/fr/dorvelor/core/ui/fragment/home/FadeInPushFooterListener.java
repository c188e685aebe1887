/*
 * Animation listener for HomeFragment's push footer. Only the start callback acts; end and repeat
 * do nothing.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the push footer, which starts GONE, as its fade-in begins.
 */
class FadeInPushFooterListener implements Animation.AnimationListener {

    final HomeFragment owner;

    FadeInPushFooterListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start, because a GONE view draws nothing and the fade would
        // otherwise play unseen.
        owner.pushFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
