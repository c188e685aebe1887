/*
 * Drives the fade-in of FlagshipFragment's arrows. When the animation starts, both arrows become
 * visible and the pager is redrawn. When it ends, a hide is scheduled 3000 ms later and the
 * listener detaches from its animation, so it fires once.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {


    final FlagshipFragment parent;
    final AlphaAnimation animation;

    FadeInListener(final FlagshipFragment flagshipFragment, final AlphaAnimation alphaAnimation) {

        parent = flagshipFragment;
        animation = alphaAnimation;

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        parent.handler.postDelayed(parent.hideNavRunnable, 3000);
        this.animation.setAnimationListener(null);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.navLeft.setVisibility(View.VISIBLE);
        parent.navRight.setVisibility(View.VISIBLE);
        parent.pager.invalidate();
    }



}
