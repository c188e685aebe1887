/*
 * Shows a swipeable pager of news articles, opened on the article chosen in the hub, and tracks
 * analytics for whichever article is on screen. onCreateView reads the article list from the
 * arguments, sets the title and builds the pager, and every article lookup reduces the pager
 * position modulo the list size. NewsDetailPageListener reads articles and firstPage directly and
 * calls trackArticle on later page changes, while onResume and onPause start and end tracking
 * around the visible article.
 */
package fr.dorvelor.core.ui.fragment.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.SnapshotFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;

import java.util.ArrayList;

public class NewsDetailFragment extends SnapshotFragment {

    /**
     * The page listener clears this after its first call; until then a page selection does not
     * restart tracking, since onResume has already started it.
     */
    boolean firstPage = true;
    ArrayList articles;
    private ViewPager pager;

    /**
     * Returns the position of the first article whose title equals id, or 0 when none matches, so
     * an unknown id opens the first article.
     */
    private int indexOfArticle(String id) {
        for (int i = 0; i < articles.size(); i++) {
            if (((Folder) articles.get(i)).getTitle().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    private void setupPager(ViewGroup root) {
        // CONTENT_ID carries the title of the tapped article, as set by NewsHubItemClickListener.
        String id = getArguments().getString("CONTENT_ID");
        int startingOffset = indexOfArticle(id);
        ((ContainerActivity) getActivity()).getSlidingMenu().setTouchModeAbove(2);
        pager = (ViewPager) root.findViewById(ResourceIds.pager);
        pager.setOnPageChangeListener(new NewsDetailPageListener(this));
        // Each item fragment gets one article, picked from the list by index modulo its size.
        NewsDetailPagerAdapter pagerAdapter = new NewsDetailPagerAdapter(getChildFragmentManager(), articles);
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(pagerAdapter);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startingOffset);
    }

    void trackArticle(Folder currentArticle) {
        CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_ACTUALITE, new Pair("NewsArticleName", currentArticle.getReference()));
    }

    private void setActionBarTitle() {
        getController().setTitle(getString(ResourceIds2.detail_news_label_navBar));
    }

    /**
     * Returns null before an adapter is set; otherwise asks the adapter for the fragment at the
     * current position.
     */
    public NewsDetailItemFragment getCurrentItemFragment() {
        if (pager.getAdapter() != null) {
            return (NewsDetailItemFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        } else {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list must be set here, because setupPager, onResume and the page listener all index
        // into it.
        if (getArguments().containsKey("ACTUALITE_LIST")) {
            articles = (ArrayList) getArguments().getSerializable("ACTUALITE_LIST");
        }
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.infiniteviewpager, container, false);
        setActionBarTitle();
        setupPager(root);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        CapptainTracker.endActivity2(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current item is reduced modulo the list size; with 4 articles, position 9 tracks
        // article 1.
        trackArticle((Folder) articles.get(pager.getCurrentItem() % articles.size()));
    }

}
