/*
 * On click, calls showCalendar(false) only while the shared static sEnabled flag is set. It clears
 * the flag first, so later taps do nothing until the flag is set again.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

class ResetFlagClickListener implements View.OnClickListener {

	final SearchFragment owner;
	
	ResetFlagClickListener( final SearchFragment owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if ( SearchFragment.sEnabled )
		{
			SearchFragment.sEnabled = false;
			owner.showCalendar(false);
		}
	}
}
