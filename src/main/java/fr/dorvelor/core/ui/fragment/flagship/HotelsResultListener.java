/*
 * Receives the flagship list that FlagshipListFragment loads and builds the pager from it.
 * onHotelsLoaded picks the hotel to show, handles a pending resume, installs the adapter and page
 * listener, and then jumps to the middle of the looping range. onComplete loads the default
 * flagships whatever its isSuccess argument says.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import fr.dorvelor.core.callback.StatusCallback;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Hotel3;

import java.util.ArrayList;
import java.util.List;

class HotelsResultListener implements StatusCallback
{
	final FlagshipListFragment flagshipFragment;
	
	HotelsResultListener(FlagshipListFragment flagshipFragment)
	{
		this.flagshipFragment = flagshipFragment;
	}

	@Override
	public void onResult(Object obj) {
		onHotelsLoaded((List<Hotel3>) obj);
	}
	
	public void onHotelsLoaded(List<Hotel3> hotels) {
		// A detached fragment has no activity or resources, so the result is dropped.
		if (flagshipFragment.getActivity() == null)
		{
			return;
		}
		
		int realPosition = 0;
		int virtualPosition;
		
		// fall back to the default flagships when the list is empty
		if (hotels.size() < 1)
		{
			hotels = ContentHelper.createFlagships(flagshipFragment.getResources());
			onHotelsLoaded(hotels);
			return;
		}
		
		flagshipFragment.hotels = hotels;
		
		if (flagshipFragment.getArguments() != null && flagshipFragment.getArguments().containsKey("FLAG_HOTEL"))
		{
			FlagshipListFragment.currentHotelCode = ((Hotel3) flagshipFragment.getArguments().getSerializable("FLAG_HOTEL")).getCode();
		}
		else
		{
			FlagshipListFragment.currentHotelCode = hotels.get(0).getCode();
		}
		
		// A code kept from an earlier page selection wins, so reloading stays on the same hotel.
		if (flagshipFragment.selectedHotelCode == null)
		{
			flagshipFragment.selectedHotelCode = FlagshipListFragment.currentHotelCode;
		}
		for (int i = 0; i < hotels.size(); i++)
		{
			// If no code matches, realPosition stays 0 and the first hotel is shown.
			if ((hotels.get(i)).getCode().equals(flagshipFragment.selectedHotelCode))
			{
				realPosition = i;
				break;
			}
		}
		if (realPosition >= 0 && realPosition <= hotels.size() && hotels.size() > 0)
		{
			final Hotel3 hotel = hotels.get(realPosition);
			if (flagshipFragment.pendingResume)
			{
				// Checked again under the lock shared with onResume, so the hotel is tracked only
				// once.
				synchronized ("tagOnResume".intern())
				{
					if (flagshipFragment.pendingResume)
					{
						flagshipFragment.trackHotelFlagship(hotel);
						flagshipFragment.pendingResume = false;
					}
				}
			}			
		}
		// Moves into the middle of the adapter's range: with 4 hotels, index 2 becomes 202, which
		// the adapter maps back to 2.
		realPosition += hotels.size() * 50;
		// The list must be an ArrayList, or this cast throws.
		FlagshipPagerAdapter pagerAdapter = new FlagshipPagerAdapter(flagshipFragment.getChildFragmentManager(), flagshipFragment, (ArrayList<Hotel3>) hotels);
		
		flagshipFragment.pager.setOnPageChangeListener(new PageChangeListener(this, hotels));
		flagshipFragment.pager.setAdapter(pagerAdapter);
		
		virtualPosition = realPosition;
		
		if (flagshipFragment.itemPosition != null)
		{
			// When ITEM_POSITION is given, it replaces the selected index: "1" with 4 hotels gives
			// 201. A non-numeric value throws NumberFormatException.
			virtualPosition = Integer.valueOf(flagshipFragment.itemPosition).intValue() + (hotels.size() * 50);
		}
		flagshipFragment.pager.setCurrentItem(virtualPosition);
		
	}
	
	@Override
	public void onComplete(boolean isSuccess, String message)
	{
		if (flagshipFragment.getActivity() == null)
		{
			return;
		}
		
		onHotelsLoaded(ContentHelper.createFlagships(flagshipFragment.getResources()));
	}
	
}
