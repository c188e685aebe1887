/*
 * Loads the flagship hotel list and tracks which hotel the user is viewing. initPages reads an
 * optional "ITEM_POSITION" argument, starts the load through HotelsResultListener (which fills
 * hotels and sets up the pager), and then sets the title. onResume and the loader share the
 * pendingResume flag under one lock, so a resume that happens before the list arrives is still
 * tracked once.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.graphics.Bitmap;
import android.util.Pair;

import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.FlagshipFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

import java.util.List;

public class FlagshipListFragment extends FlagshipFragment{

	/**
	 * Static, so every instance shares it; HotelsResultListener sets it and FlagshipFragment
	 * compares each page's hotel against it.
	 */
	public static String currentHotelCode = null;
	List hotels = null;
	String selectedHotelCode = null;
	String itemPosition = null;
	
	boolean firstLoad = true;
	public Bitmap bitmap; 
	
	void trackHotelFlagship(Hotel3 hotel)
	{
		CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_FLAGSHIP, new Pair<String, String>("HotelCode", hotel.getCode()));
	}

	private void fadeOutNav()
	{
		getController().setTitle(getString(ResourceIds2.flagship_navBar_label));
	}
	
	private void isNavVisible()
	{
		ContentHelper.loadFlagshipList(getActivity(),new HotelsResultListener(this),false);
	}
	
	@Override
	protected void initPages() {
		((ContainerActivity)getActivity()).getSlidingMenu().setTouchModeAbove( 0 );
		
		if(getArguments()!=null && getArguments().containsKey("ITEM_POSITION")) {
			itemPosition = getArguments().getString("ITEM_POSITION");
		}
		isNavVisible();
		fadeOutNav();
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;		
	}

	public Bitmap fadeInNav()
	{
		return bitmap;
	}
		
	boolean pendingResume = false;
	
	@Override
	public void onPause() {
		super.onPause();
		CapptainTracker.endActivity2(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The interned literal is the same object HotelsResultListener locks on, so this check and
		// its pending-resume handling don't interleave.
		synchronized("tagOnResume".intern()) {
			if (hotels!=null) {
				// Pager positions are virtual: with 4 hotels, item 203 maps to hotel 3.
				trackHotelFlagship((Hotel3) hotels.get( pager.getCurrentItem()% hotels.size()));	
			} else {
				pendingResume=true;
			}
		}
	}
}
