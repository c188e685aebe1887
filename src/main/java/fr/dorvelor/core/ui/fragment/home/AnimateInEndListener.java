package fr.dorvelor.core.ui.fragment.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the footer view, left INVISIBLE while its content was bound, as its fade-in begins.
 */
class AnimateInEndListener implements Animation.AnimationListener {

    final PushFooterFragment owner;

    AnimateInEndListener(PushFooterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.pushFooterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
