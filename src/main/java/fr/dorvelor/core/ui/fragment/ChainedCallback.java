/*
 * Wraps another device-list callback. A loaded list is first stored in ResaWebViewFragment's
 * static cachedList and then forwarded, and errors are only forwarded. A null delegate leaves just
 * the caching.
 */
package fr.dorvelor.core.ui.fragment;

import com.dorvelor.api.client.DeviceListCallback;
import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;

final class ChainedCallback implements DeviceListCallback {

	final DeviceListCallback delegate;
	
	ChainedCallback( final DeviceListCallback callback )
	{
		delegate = callback;
	}
	
	@Override
	public void onError(ResponseType arg0) {
		if ( delegate != null )
		{
			delegate.onError(arg0);
		}
	}

	@Override
	public void onDevicesLoaded(ArrayList hotels) {
		ResaWebViewFragment.cachedList = hotels;
		
		if ( delegate != null )
		{
			delegate.onDevicesLoaded(hotels);
		}
	}
}
