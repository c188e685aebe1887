/*
 * Receives the result of ContentHelper.loadBrandContent for a NewsHubFragment, stores the articles
 * on the hub and shows them, falling back to the default news built by ContentHelper. Each
 * callback does nothing once the hub has no activity.
 */
package fr.dorvelor.core.ui.fragment.news;

import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.callback.DetailedCallback;

import java.util.ArrayList;
import java.util.List;

class NewsHubDataCallback implements DetailedCallback {

    final NewsHubFragment hub;

    NewsHubDataCallback(NewsHubFragment hub) {
        this.hub = hub;
    }

    @Override
    public void onResult(final Object result) {
        onArticlesLoaded((List) result);
    }

    public void onArticlesLoaded(List articles) {
        if (hub.getActivity() != null) {
            hub.articles = (ArrayList) articles;
            // A null or empty result is replaced by the default news and passed through this
            // method again.
            if (hub.articles == null || hub.articles.isEmpty()) {
                onArticlesLoaded(ContentHelper.createDefaultNews(hub.getResources()));
            } else {
                hub.showArticles();
                // Ends the pull-to-refresh animation once the list is shown.
                hub.listView.onRefreshComplete();
            }
        }
    }

    /**
     * Like onFailure, completion replaces the hub's articles with the default news.
     */
    @Override
    public void onComplete(boolean cancelled, String errorMessage) {
        if (hub.getActivity() != null) {
            onArticlesLoaded(ContentHelper.createDefaultNews(hub.getResources()));
        }
    }

    @Override
    public void onFailure(boolean cancelled, String errorMessage) {
        if (hub.getActivity() != null) {
            onArticlesLoaded(ContentHelper.createDefaultNews(hub.getResources()));
        }
    }
}
