/*
 * Watches an animation and, when it ends, makes the owner's searchButton clickable again. Start
 * and repeat events are ignored, so a repeating animation re-enables the button only at its final
 * end.
 */
package fr.dorvelor.core.ui.fragment.home;

import android.view.animation.Animation;

/*
 * An animation listener that restores button click status upon completion.
 */

class ClickEnableAnimationListener implements Animation.AnimationListener {

    final HomeFragment2 owner;
    
    ClickEnableAnimationListener(HomeFragment2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.searchButton.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
