package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import fr.dorvelor.core.ResourceIds;

/**
 * Ends the fade-out: hides the overlay (View.GONE) and removes it from its parent. Later
 * lookups of it return null.
 */
class HideInterstitialListener
	implements Animation.AnimationListener
{

	final BookingsFragment fragment;

	HideInterstitialListener(BookingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onAnimationEnd(Animation animation)
	{
		fragment.rootView.findViewById(ResourceIds.intersticiel_layout).setVisibility(View.GONE);


		//remove it from the parent layout
		RelativeLayout layout = (RelativeLayout)fragment.rootView.findViewById(ResourceIds.intersticiel_layout).getParent();
		layout.removeView(fragment.rootView.findViewById(ResourceIds.intersticiel_layout));


	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
