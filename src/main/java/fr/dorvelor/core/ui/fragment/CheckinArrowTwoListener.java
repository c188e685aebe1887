/*
 * Listener for the second arrow's fade. Unlike the first arrow's listener it starts nothing when
 * the fade ends, so the chain of check-in arrows stops here.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the second check-in arrow as it fades in.
 */
class CheckinArrowTwoListener implements Animation.AnimationListener {

	final ResaWebViewFragment owner;
	final View arrow;

	CheckinArrowTwoListener( final ResaWebViewFragment owner, final View arrow )
	{
		this.owner = owner;
		this.arrow = arrow;
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		// Set at the start, not the end, so the arrow is on screen for the whole fade.
		arrow.setVisibility(View.VISIBLE);
	}

}
