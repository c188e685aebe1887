/*
 * Pull-to-refresh on the hub list forces a non-silent reload, so an offline user sees the network
 * dialog.
 */
package fr.dorvelor.core.ui.fragment.news;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsHubRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final NewsHubFragment hub;

    NewsHubRefreshListener(NewsHubFragment hub) {
        this.hub = hub;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        hub.loadArticles(true, false);
    }
}
