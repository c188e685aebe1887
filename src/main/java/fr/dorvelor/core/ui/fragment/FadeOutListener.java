/*
 * Finishes the fade-out of FlagshipFragment's arrows by setting both to GONE when the animation
 * ends, after which isNavVisible reports false and the next toggle fades them in. It then detaches
 * itself from the animation it was built for.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

    final FlagshipFragment parent;
    final AlphaAnimation animation;

    FadeOutListener(final FlagshipFragment flagshipFragment, final AlphaAnimation alphaAnimation) {

        parent = flagshipFragment;
        animation = alphaAnimation;

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.navLeft.setVisibility(View.GONE);
        parent.navRight.setVisibility(View.GONE);
        this.animation.setAnimationListener(null);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
