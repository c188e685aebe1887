/*
 * Reacts when the user lands on a pager page. It maps the virtual position to a hotel, stores that
 * hotel's code as the list fragment's selectedHotelCode, and logs a page event with "code-title"
 * as the f1 parameter. From the second selection on, it also ends the current tracked activity and
 * starts one for the new hotel; firstLoad marks the first selection.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.support.v4.view.ViewPager;

import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.HashMap;
import java.util.List;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final HotelsResultListener parent;
	final List hotels;
	
	PageChangeListener(HotelsResultListener parent, List hotels)
	{
		this.parent = parent;
		this.hotels = hotels;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}
	
	@Override
	public void onPageSelected(int position)
	{
		Hotel3 hotel = (Hotel3) hotels.get(position % hotels.size());
		parent.flagshipFragment.selectedHotelCode = hotel.getCode();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("f1", hotel.getCode() + "-" + hotel.getTitle());
		XitiTracker.trackPage("flagship", "brand", "flagship", null, true, param, false);
		if (!parent.flagshipFragment.firstLoad)
		{
			CapptainTracker.endActivity2(parent.flagshipFragment.getActivity());
			parent.flagshipFragment.trackHotelFlagship(hotel);
			
		}
		parent.flagshipFragment.firstLoad = false;
	}
}
