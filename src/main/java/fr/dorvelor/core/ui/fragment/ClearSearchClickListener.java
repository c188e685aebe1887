/*
 * Clears the search form's dates. It nulls both dates on the owner's search item, empties the two
 * date fields, hides their erase crosses and refreshes the nights label.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.Date;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;

class ClearSearchClickListener implements View.OnClickListener {
	
	final SearchFragment owner;
	
	ClearSearchClickListener( final SearchFragment owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.searchItem.setArrivalDate( (Date) null ); 
		owner.searchItem.setDepartureDate( (Date) null );
		
		((TextView)owner.rootView.findViewById(ResourceIds.arrivalField)).setText("");
		((TextView)owner.rootView.findViewById(ResourceIds.departureField)).setText("");
		
		owner.rootView.findViewById(ResourceIds.erasecross1).setVisibility(View.INVISIBLE);
		owner.rootView.findViewById(ResourceIds.erasecross2).setVisibility(View.INVISIBLE);
		
		// Runs after both dates are nulled, so the label is computed from an empty date range.
		owner.updateNightsLabel();
		
		String aroundMeLabel = owner.getString(ResourceIds2.search_form_destination_aroundme);
		String destination = owner.searchItem.getDestination();
		
		// Only a destination equal to the localized around-me label is cleared, and a typed
		// destination is kept. The null test comes first because getDestination can return null,
		// and the comparison is made on the stored value.
		if(destination != null && destination.equals(aroundMeLabel))
		{	
			owner.searchItem.setDestination((String)null);
			((TextView)owner.rootView.findViewById(ResourceIds.destinationField)).setText("");
		}
	}

}
