/*
 * Animation listener for expanding the card infos. It disables the trigger view while the slide
 * runs, so taps are ignored, then re-enables it and sets infosExpanded to true when the slide
 * ends.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

	
	final LoyaltyCardFragment fragment;
	
	ExpandAnimationListener (LoyaltyCardFragment fragment) {
		this.fragment=fragment;
	}

	
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.infosTrigger.setEnabled(true);
		fragment.infosExpanded = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.infosTrigger.setEnabled(false);
	}

}
