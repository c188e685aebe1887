/*
 * Receives the hub's news list, stores it on BrandHubFragment and shows it; empty results, and
 * completions that leave the list empty, fall back to ContentHelper's flagship defaults.
 */
package fr.dorvelor.core.ui.fragment.brand;

import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.StatusCallback;

import java.util.List;

class NewsLoadCallback implements StatusCallback {

	final BrandHubFragment hub;

	NewsLoadCallback(BrandHubFragment aHub) {
		this.hub = aHub;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Object result) {
		onItemsLoaded((List)result);
	}

	@SuppressWarnings("unchecked")
	public void onItemsLoaded(List result){

		// A non-null empty result is swapped for the defaults before storing, so newsItems is
		// never set to an empty list here; null is stored as is.
		if(result != null && result.size() <1){
			List defaultResult = ContentHelper.createFlagships(hub.getResources());
			onItemsLoaded(defaultResult);
			return;
		}

		hub.newsItems = result;

		// A null result stops here without showing anything.
		if (hub.getActivity() == null || result == null) {
			return;
		}

		if (hub.newsItems == null || hub.newsItems.isEmpty()) {
			List defaultResult = ContentHelper.createFlagships(hub.getResources());
			onItemsLoaded(defaultResult);
		} else {
			hub.showNewsItems();
		}
	}

	@Override
	public void onComplete(boolean success, String exMessage) {
		// Completion loads the default flagships when no news items were delivered.
		if (hub.getActivity() == null || (hub.newsItems != null && !hub.newsItems.isEmpty())) {
			return;
		}
		List defaultResult = ContentHelper.createFlagships(hub.getResources());
		onItemsLoaded(defaultResult);
	}

}
