/*
 * An animation listener that makes the given view visible when the animation starts.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
	final ResaWebViewFragment owner;
	final View view;
	/**
	 * This flag goes to the owner's enableHomeIcon when the animation ends. It has no effect on
	 * the view itself, which is always made VISIBLE.
	 */
	final boolean visible;
	
	FadeInAnimationListener( final ResaWebViewFragment owner, final View view, final boolean visible )
	{
		this.owner = owner;
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		owner.enableHomeIcon(visible);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {
		view.setVisibility(View.VISIBLE);
	}

} // FadeInAnimationListener
