/*
 * A Runnable that FlagshipFragment.bindView posts with a delay. When it runs, it looks up the
 * page's background view and asks ContentHelper to load the hotel's image URL into it, passing the
 * fragment along.
 */
package fr.dorvelor.core.ui.fragment.flagship;

import android.view.ViewGroup;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.widget.AsyncImageView;

class HotelImageTask implements Runnable
{
	final FlagshipFragment fragment;
	final Hotel3 hotel;
	final ViewGroup panel;
	
	HotelImageTask(FlagshipFragment fragment,Hotel3 hotel, ViewGroup panel)
	{
		this.fragment = fragment;
		this.hotel = hotel;
		this.panel = panel;
	}

	@Override
	public void run() {
		ContentHelper.loadAsyncImage(fragment,hotel.getImageUrl(),(AsyncImageView)panel.findViewById(ResourceIds.back));
	}
}
