/*
 * Opens the owner's hotel list for the hotels in this listener's HotelList. After logging an
 * analytics page, it copies each hotel's info object into a new list in the same order and passes
 * that list with the owner's current search item.
 */
package fr.dorvelor.core.ui.fragment;

import android.view.View;

import fr.dorvelor.core.model.Hotel;
import fr.dorvelor.core.model.HotelList;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;

class MapHotelsClickListener implements View.OnClickListener {
	
	final ResaWebViewFragment owner;
	final HotelList hotels;
	
	MapHotelsClickListener( final ResaWebViewFragment owner,
							final HotelList hotels )
	{
		this.owner = owner;
		this.hotels = hotels;
	}


    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
    	XitiTracker.trackPage("maphotel", "hotelsearch", "results", null);
    	
    	final ArrayList hotelInfo = new ArrayList();
    	
    	// getHotels() is read again on every pass. An empty list gives an empty hotelInfo, which
    	// is still passed on.
    	for ( int i = 0; i < hotels.getHotels().size(); ++i )
    	{
    		hotelInfo.add( hotels.getHotels().get(i).getHotelInfo() );
    	}

        owner.openHotelListWithSearch( hotelInfo, owner.searchItem );
    }

}
