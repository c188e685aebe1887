/*
 * Handles a tap on the overlay by starting its fade-out and unhooking itself.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

class DismissInterstitialListener
	implements android.view.View.OnClickListener
{

	final BookingsFragment fragment;

	DismissInterstitialListener(BookingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		fragment.hideInterstitial();
		// This prevents a second tap from restarting the fade-out.
		v.setOnClickListener(null);
	}
}
