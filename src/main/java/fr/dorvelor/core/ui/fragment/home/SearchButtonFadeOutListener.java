/*
 * Listens to the search button's fade-out on HomeFragment2 and acts only when that fade ends.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.animation.Animation;

/**
 * Keeps the faded-out search button unclickable; ClickEnableAnimationListener turns it back on.
 */
class SearchButtonFadeOutListener implements Animation.AnimationListener {

    final HomeFragment2 owner;

    SearchButtonFadeOutListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set only at the end, so the button still takes clicks while it fades; an animated-out
        // view still receives taps.
        owner.searchButton.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
