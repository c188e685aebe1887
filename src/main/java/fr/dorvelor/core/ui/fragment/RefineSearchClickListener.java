/*
 * Opens a HotelFragment from the search form after logging the refine-search click. The search
 * item's hotel RID is passed under the key HOTEL_RID, and the fragment is shown through the
 * container activity.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class RefineSearchClickListener implements View.OnClickListener {
	
	final SearchFragment owner;
	
	RefineSearchClickListener( final SearchFragment owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		XitiTracker.trackPage("fullhotelpage", "hotelsearch", "refinesearch", "click");
		
		final HotelFragment hotelFragment = new HotelFragment();
		
		final Bundle requestArguments = new Bundle();
		requestArguments.putString("HOTEL_RID", owner.searchItem.getHotelRid());
		
		hotelFragment.setArguments(requestArguments);
		
		((ContainerActivity) owner.getActivity()).showFragment(hotelFragment, true);
	}

}
