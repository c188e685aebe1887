package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the first check-in arrow as it fades in, then starts the second one.
 */
class CheckinArrowOneListener implements Animation.AnimationListener {

	final ResaWebViewFragment owner;
	final View arrow;

	CheckinArrowOneListener( final ResaWebViewFragment owner, final View arrow )
	{
		this.owner = owner;
		this.arrow = arrow;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.showCheckinArrow(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		arrow.setVisibility(View.VISIBLE);
	}

}
