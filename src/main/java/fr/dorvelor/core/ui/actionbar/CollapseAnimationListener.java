/*
 * Animation listener for collapsing the card infos. While the animation runs it disables the
 * trigger view, so further taps are ignored. At the end it re-enables the trigger and records the
 * collapsed state in infosExpanded.
 */
package fr.dorvelor.core.ui.actionbar;

import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {

	final LoyaltyCardFragment fragment;
	
	CollapseAnimationListener(LoyaltyCardFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.infosTrigger.setEnabled(true);
		fragment.infosExpanded = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}


	@Override
	public void onAnimationStart(Animation animation) {
		fragment.infosTrigger.setEnabled(false);
	}

}
