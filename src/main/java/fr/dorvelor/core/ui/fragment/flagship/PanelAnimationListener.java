/*
 * Finishes a collapse: when the slide-up animation ends, it hides the content panel. The
 * translation is not kept after the animation, so the view would otherwise reappear in place.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener
{
	final FlagshipFragment fragment;
	
	PanelAnimationListener(FlagshipFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(fragment.contentView!=null && fragment.contentView.isShown())
		{
			fragment.contentView.setVisibility(View.GONE);
		}
	}
	
}
