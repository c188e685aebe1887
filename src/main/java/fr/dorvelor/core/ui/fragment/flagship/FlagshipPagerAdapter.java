/*
 * Supplies FlagshipFragment pages for a looping carousel. It reports a hundred times as many pages
 * as there are hotels and maps each page position back to a hotel using the remainder by the list
 * size, so swiping past the last hotel shows the first one again. Each page receives its hotel as
 * the "FLAG_HOTEL" argument, along with a reference to the list fragment.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import fr.dorvelor.core.model.Hotel3;

import java.io.Serializable;
import java.util.ArrayList;

public class FlagshipPagerAdapter extends FragmentStatePagerAdapter {


	private final FlagshipListFragment listFragment;
	private ArrayList<Hotel3> hotels=new ArrayList<Hotel3>();

	public FlagshipPagerAdapter(FragmentManager fm,	FlagshipListFragment listFragment, ArrayList<Hotel3> hotels) {
		super(fm);
		this.listFragment=listFragment;
		this.hotels=hotels;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int virtualPosition = position%hotels.size();
		logDebug("destroyItem: real position: "+position);
		logDebug("destroyItem: virtual position: "+virtualPosition);
		super.destroyItem(container, position, object);
	}
	
	@Override
	public int getCount() {
		// With 3 hotels this gives 300 pages, and HotelsResultListener starts in the middle so
		// there is room to swipe both ways. An empty list gives 0 pages.
		return hotels.size()*100;
	}
	
	
	@Override
	public Fragment getItem(int position) {
		// With 3 hotels, page 152 maps to hotel 2.
		int virtualPosition = position%hotels.size();
		FlagshipFragment fragment= new FlagshipFragment();
		fragment.setListFragment(listFragment);
		Bundle args=new Bundle();
		args.putSerializable("FLAG_HOTEL", (Serializable) hotels.get(virtualPosition));
		fragment.setArguments(args);
		return fragment;
	}
	
	private void logDebug(String complement) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int virtualPosition = position%hotels.size();
		logDebug("instantiateItem: real position: "+position);
		logDebug("instantiateItem: virtual position: "+virtualPosition);
		return super.instantiateItem(container, position);
	}

}
