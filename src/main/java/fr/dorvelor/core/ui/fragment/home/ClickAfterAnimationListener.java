/*
 * Runs a deferred click when an animation ends. At the end of the animation it passes the owner's
 * pushFooter view to the given PushFooterFragment's onClick, so the click takes effect only after
 * the animation finishes.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.animation.Animation;

class ClickAfterAnimationListener implements Animation.AnimationListener {
    
    final HomeFragment2 owner;
    final PushFooterFragment clickListener;
    
    ClickAfterAnimationListener(HomeFragment2 owner, PushFooterFragment clickListener) {
        this.owner = owner;
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.onClick(owner.pushFooter);
    }
}
