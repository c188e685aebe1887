/*
 * Shows a swipeable, wrapping set of brand articles passed in as a serialized list, starting the
 * pager at the index of the article whose content id matches the CONTENT_ID argument. onCreateView
 * reads the list before setupPager, which finds that index and wires BrandPageListener and the
 * wrapped ArticlesPagerAdapter. Analytics tracking follows the visible article: onResume starts
 * it, onPause ends it, and BrandPageListener moves it on later page changes using firstLoad.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Article;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.fragment.SnapshotFragment;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;

import java.util.ArrayList;

public class BrandArticlesFragment extends SnapshotFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		articles=  (ArrayList) getArguments().getSerializable("ARTICLES_MARQUE");
		ViewGroup contentView = (ViewGroup) inflater.inflate(
				LayoutIds.infiniteviewpager, container, false);
		updateTitle();
		setupPager(contentView);
		return contentView;
	}
	ArrayList articles;
	private ViewPager pager;

	/**
	 * Linear scan by content id; no match, including a null id, falls back to the first article.
	 */
	private int findPositionById(String id){
		for(int i =0;i<articles.size();i++){
			if(((Article) articles.get(i)).getContentId().equals(id))
				return i;
		}
		return 0;
	}
	private void updateTitle() {
		
		this.getController().setTitle(getString(ResourceIds2.brandContent_detail_navBar_label));
	}

	private void setupPager(ViewGroup parent) {
		String id = getArguments().getString("CONTENT_ID");
		int index = findPositionById(id);
		((ContainerActivity)getActivity()).getSlidingMenu().setTouchModeAbove(2);
		this.pager = (ViewPager) parent.findViewById(ResourceIds.pager);
		
		pager.setOnPageChangeListener(new BrandPageListener(this));
		ArticlesPagerAdapter ta = new ArticlesPagerAdapter(
				getChildFragmentManager(), articles);
		InfinitePagerAdapter adapter = new InfinitePagerAdapter(ta);
		pager.setAdapter(adapter);
		pager.setCurrentItem(index);
	}
	@Override
	public void onPause() {
		super.onPause();
		CapptainTracker.endActivity2(getActivity());
	}
	
	void trackArticleView(Article article){

		CapptainTracker.startActivityTracking(getActivity(), AnalyticsEvent.ACT_ARTICLE_MARQUE, new Pair("BrandArticleName", article.getNameContent()));
	}
	@Override
	public void onResume() {
		super.onResume();
		// The pager position may run past the list, so it is reduced modulo the size: position 8
		// with 3 articles tracks article 2.
		Article article = (Article) articles.get(pager.getCurrentItem() % articles.size());
		trackArticleView(article);
		
	}

	/**
	 * Cleared by BrandPageListener after its first page selection; only later selections end the
	 * running tracking session and start a new one.
	 */
	boolean firstLoad = true;

}
