/*
 * Receives the hub's hero slide list from ContentHelper, stores it on the BrandHubFragment and
 * shows it, substituting built-in brand content when the list is empty or the load fails.
 */
package fr.dorvelor.core.ui.fragment.brand;

import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.StatusCallback;

import java.util.List;

class HeroLoadCallback implements StatusCallback {

    final BrandHubFragment hub;

    HeroLoadCallback (BrandHubFragment aHub) {
        this.hub = aHub;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        onItemsLoaded((List)result);
    }

    public void onItemsLoaded(List result){

        // Stored before the checks, so even a null result or a detached fragment leaves heroItems
        // updated for the next loadContent.
        hub.heroItems = result;

        if (hub.getActivity() == null || result == null) {
            return;
        }

        if (hub.heroItems == null || hub.heroItems.isEmpty()) {
            onItemsLoaded(ContentHelper.createBrandContent(hub.getResources()));
        } else {
            hub.showHeroSlides();
        }
    }

    @Override
    public void onComplete(boolean success, String exMessage) {
        // A failed completion replaces the slides with built-in content, but only while the fragment
        // is added.
        if (!success && hub.isAdded()) {
            onItemsLoaded(ContentHelper.createBrandContent(hub.getResources()));
        }
    }
}
