/*
 * Reacts to page changes in NewsDetailFragment. For the newly selected article it reports a page
 * view, passes the article's images to the container activity, and sets the screen orientation and
 * fullscreen mode. It also moves activity tracking to that article. Scroll callbacks are ignored.
 * It reads and clears the fragment's firstPage flag, so tracking switches only from the second
 * selection onward.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;

import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

import java.util.ArrayList;
import java.util.HashMap;

class NewsDetailPageListener implements ViewPager.OnPageChangeListener {

    final NewsDetailFragment fragment;

    NewsDetailPageListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // (Do nothing)
    }

    @Override
    public void onPageScrolled(int pageNumber, float percent, int offset) {
        // (Do nothing)
    }

    @Override
    public void onPageSelected(int pageNumber) {
        // Page numbers are taken modulo the list size, matching the pager adapter.
        Folder currentArticle = (Folder) fragment.articles.get(pageNumber % fragment.articles.size());

        HashMap<String, String> xitiMap = new HashMap<String, String>();
        xitiMap.put("f1", currentArticle.getReference());

        XitiTracker.trackPage("newsarticle", "brand", "newsarticle", null, true, xitiMap, false);

        // Stays empty unless the article has items; then it holds the status value first, followed
        // by the items.
        ArrayList visuals = new ArrayList();
        // Rotation is allowed when the article has items or a code; otherwise the screen is locked
        // to portrait.
        if (currentArticle.getItems() != null && !currentArticle.getItems().isEmpty()) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            visuals.addAll(currentArticle.getItems());
            visuals.add(0, currentArticle.getStatus());
        } else if (currentArticle.hasCode()) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((ContainerActivity) fragment.getActivity()).setImageUrls(visuals);
        ((ContainerActivity) fragment.getActivity()).setFullscreen(currentArticle.hasCode());

        // Ends the previous article's tracking session before starting one for the new article.
        if (!fragment.firstPage) {
            CapptainTracker.endActivity2(fragment.getActivity());
            fragment.trackArticle(currentArticle);
        }
        fragment.firstPage = false;
    }
}
