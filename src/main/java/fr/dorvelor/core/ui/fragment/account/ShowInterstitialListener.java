/*
 * Shows the overlay when its fade-in starts and chains to the check-in arrow animation when it
 * ends.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.animation.Animation;

import fr.dorvelor.core.ResourceIds;

class ShowInterstitialListener
	implements Animation.AnimationListener
{

	final BookingsFragment fragment;

	ShowInterstitialListener(BookingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onAnimationEnd(Animation animation)
	{

		// This starts the second animation, so the arrow appears after the overlay.
		fragment.showCheckinInterstitial();
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{

		// The overlay becomes visible as the fade begins, so the alpha animation is seen from the
		// start.
		fragment.rootView.findViewById(ResourceIds.intersticiel_layout).setVisibility(View.VISIBLE);

	}
}
