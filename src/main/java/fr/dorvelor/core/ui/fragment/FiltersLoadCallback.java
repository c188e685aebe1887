/*
 * A device-list callback that only stores a loaded list in ResaWebViewFragment's static
 * cachedList. Errors are ignored, so the cache keeps its previous value.
 */
package fr.dorvelor.core.ui.fragment;

import com.dorvelor.api.client.DeviceListCallback;
import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;

class FiltersLoadCallback  implements DeviceListCallback
{
	final ResaWebViewFragment owner;
	
	FiltersLoadCallback( final ResaWebViewFragment owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onError( final ResponseType responseType ) {}

	@Override
	public void onDevicesLoaded( final ArrayList list ) {
		ResaWebViewFragment.cachedList = list;
	}

}
