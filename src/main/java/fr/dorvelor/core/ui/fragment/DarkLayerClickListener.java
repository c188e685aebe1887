/*
 * Closes the filter panels when the dark overlay is tapped. It first starts hiding the dark layer,
 * then hides each filter fragment found by tag in the owner's child fragment manager.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

class DarkLayerClickListener implements View.OnClickListener {
	
	final DarkLayerAnimationListener listener;
	
	DarkLayerClickListener( final DarkLayerAnimationListener listener )
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.listener.owner.toggleDarkLayer(false, true );
		
		Fragment currencyfilter = listener.owner.getChildFragmentManager().findFragmentByTag( ServicesFragment.class.getName() );
		// A lookup returns null when that panel was never added, and the panel is then skipped.
		if ( currencyfilter != null )
		{
			listener.owner.hideCurrencies( false, currencyfilter );
		}
		
		Fragment servicefilter = listener.owner.getChildFragmentManager().findFragmentByTag( SortFilterFragment.class.getName() );
		if ( servicefilter != null )
		{
			listener.owner.hideServices( false, servicefilter );
		}
		
	}

}
