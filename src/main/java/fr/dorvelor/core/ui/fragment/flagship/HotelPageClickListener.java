/*
 * Opens the detail page for one hotel. On click it records a page event, builds a HotelFragment
 * whose "HOTEL_RID" argument is the hotel code, and asks the container activity to show it.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class HotelPageClickListener implements View.OnClickListener
{

	final FlagshipFragment fragment;
	final Hotel3 hotel;
	
	HotelPageClickListener(FlagshipFragment fragment, Hotel3 hotel)
	{
		this.fragment = fragment;
		this.hotel = hotel;
	}
	
	@Override
	public void onClick(View v) {
		XitiTracker.trackPage("hotelpage", "brand", "flagship", "click");
		// This local variable shadows the field, so the activity is reached through this.fragment
		// below.
		DialogBaseFragment fragment = new HotelFragment(); 
		Bundle bundle = new Bundle();
		bundle.putString("HOTEL_RID", hotel.getCode());
		fragment.setArguments(bundle);
		((ContainerActivity)this.fragment.getActivity()).showFragment(fragment,true);
	}
}
