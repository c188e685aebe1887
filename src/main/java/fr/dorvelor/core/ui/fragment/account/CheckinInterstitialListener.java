package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.animation.Animation;

import fr.dorvelor.core.ResourceIds;

/**
 * Second fade of the interstitial: the check-in arrow is made visible as its fade-in starts. The
 * overlay then waits for the tap that DismissInterstitialListener handles.
 */
class CheckinInterstitialListener
	implements Animation.AnimationListener
{

	final BookingsFragment fragment;

	CheckinInterstitialListener(BookingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onAnimationEnd(Animation animation)
	{
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
		fragment.rootView.findViewById(ResourceIds.intersticiel_checkin_arrow_2).setVisibility(View.VISIBLE);
	}
}
