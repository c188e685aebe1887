/*
 * Opens NewsDetailFragment for a tapped hub entry, passing the full article list and the tapped
 * article's title, and reports the click.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;

class NewsHubItemClickListener implements AdapterView.OnItemClickListener {

    final NewsHubFragment hub;

    NewsHubItemClickListener(NewsHubFragment hub) {
        this.hub = hub;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position minus one indexes the full list, so position 1 is the top article and is
        // reported as a top-news click; other positions are reported as ordinary articles.
        if (position - 1 == 0) {
            XitiTracker.trackPage("topnewsarticle", "brand", "newshub", "click");
        } else {
            XitiTracker.trackPage("newsarticle", "brand", "newshub", "click");
        }
        NewsDetailFragment detailFragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("ACTUALITE_LIST", hub.articles);
        // The detail fragment finds its starting page by matching this title; with duplicate
        // titles, the first match wins.
        args.putString("CONTENT_ID", ((Folder) hub.articles.get(position - 1)).getTitle());
        detailFragment.setArguments(args);
        ((ContainerActivity) hub.getActivity()).showFragment(detailFragment, true);

    }
}
