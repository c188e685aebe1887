/*
 * Handles the around-me button. It logs an analytics click, whose page context depends on the
 * owner's homeMode, then sets the default destination and disables the owner's UI.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class AroundMeClickListener implements View.OnClickListener {
	
	final SearchFragment owner;
	
	AroundMeClickListener( final SearchFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if ( owner.homeMode )
		{
			XitiTracker.trackPage("aroundme", "homepage", "hotelsearch", "click");
		}
		else
		{
			XitiTracker.trackPage("aroundme", "hotelsearch", "advancedsearch", "click");
		}
		
		owner.setDefaultDestination( v.getContext() );
		owner.DisableUI( owner.rootView);
	}

}
