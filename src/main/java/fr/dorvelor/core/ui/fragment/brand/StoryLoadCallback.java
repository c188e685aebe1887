/*
 * Receives the hub's story list, stores it on BrandHubFragment and fills the story tiles; an empty
 * or null list, or a failed load, is replaced by ContentHelper's default news while an activity is
 * attached.
 */
package fr.dorvelor.core.ui.fragment.brand;

import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.StatusCallback;

import java.util.List;

class StoryLoadCallback implements StatusCallback {

    final BrandHubFragment hub;

    StoryLoadCallback (BrandHubFragment aHub) {
        this.hub = aHub;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        onItemsLoaded((List)result);
    }

    public void onItemsLoaded(List result){

        // Unlike the other hub callbacks, a null result does not stop here: with an activity
        // attached it falls through to the defaults.
        hub.storyItems = result;

        if (hub.getActivity() == null) {
            return;
        }

        if (hub.storyItems == null || hub.storyItems.isEmpty()) {
            List defaultResult = ContentHelper.createDefaultNews(hub.getResources());
            onItemsLoaded(defaultResult);
        } else {
            hub.showStoryItems();
        }
    }

    @Override
    public void onComplete(boolean success, String exMessage) {
        // A failed load replaces the stories with defaults while the fragment is attached.
        if (success || hub.getActivity() == null) {
            return;
        }
        List defaultResult = ContentHelper.createDefaultNews(hub.getResources());
        onItemsLoaded(defaultResult);
    }

}
