/*
 * Builds the brand hub screen: a hero slide pager on top, then a news tile and a grid of story
 * tiles, with a second news tile and two more story tiles shown only when the laid-out content
 * fits the container. onCreateView sizes views and decides on the extra rows before loadContent,
 * since the show methods read hasExtraRows and contentView. Each of the three lists comes either
 * from an earlier load or asynchronously from its callback, which writes the field and calls the
 * matching show method.
 */
package fr.dorvelor.core.ui.fragment.brand;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.DimenResourceIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.model.Hotel3;
import fr.dorvelor.core.ui.ScreenScale;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.XitiTracker;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;
import fr.dorvelor.core.ui.widget.AsyncImageView;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;

import java.util.List;

public class BrandHubFragment extends DialogBaseFragment {

	@Override
	protected AnalyticsEvent getTrackingAction() {
		return AnalyticsEvent.ACT_UNIVERS_MARQUE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each view creation reports a page view, sets the sliding menu's touch mode and requests
		// portrait orientation.
		XitiTracker.trackPage("brandhub", "brand", null, null,true);
		
		((ContainerActivity) getActivity()).getSlidingMenu().setTouchModeAbove(0);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		this.contentView = (ViewGroup) inflater.inflate(LayoutIds.fragment_hub_marque, container, false);
        
        // Cached for the tile image widths used in the show methods.
        this.screenWidth = AppUtils.getScreenWidth(contentView.getContext());
		
		updateTitle();

		setupViews(this.contentView, container);
		loadContent();
		return this.contentView;
	}

	private final int defaultIndex = -1;

	/**
	 * Set once by setupViews; the news and story show methods fill the second-row tiles only when
	 * it is true.
	 */
	private boolean hasExtraRows = false;

    private int screenWidth = 0;
	private ViewGroup contentView;

	private ViewPager pager;

	/**
	 * The three lists are written by HeroLoadCallback, NewsLoadCallback and StoryLoadCallback;
	 * null means not loaded yet.
	 */
	List heroItems = null;

	List newsItems = null;

	List storyItems = null;

	private void updateTitle() {
		getController().setTitle(getString(ResourceIds2.brandContent_navBar_label));
	}

	private void resizeViews(ViewGroup parent) {
		Context ctx = parent.getContext();

		ViewGroup.LayoutParams row1layoutParams = parent.findViewById(ResourceIds.View01).getLayoutParams();

		ViewGroup.LayoutParams w1layoutParams = parent.findViewById(ResourceIds.view1).getLayoutParams();

		// Thumbnails split the width left beside view1 in half: a 1080 px screen with view1 at 2
		// px gives 539.
		int thumbWidth = (int) ((AppUtils.getScreenWidth(ctx) - w1layoutParams.width) * 0.5);
		
		// Pager height is the scaled slide height plus the article title strip from dimension
		// resources.
		this.pager.getLayoutParams().height = ScreenScale.scaleTo392(parent.getContext(), 1f) + getResources().getDimensionPixelSize(DimenResourceIds.hub_article_title_height);

		ViewGroup.LayoutParams r1thumb1layoutParams = parent.findViewById(ResourceIds.imageView3).getLayoutParams();
		r1thumb1layoutParams.height = ScreenScale.toDesignUnits(thumbWidth);

		ViewGroup.LayoutParams r1thumb2layoutParams = parent.findViewById(ResourceIds.imageView4).getLayoutParams();
		r1thumb2layoutParams.height = ScreenScale.toDesignUnits(thumbWidth);

		ViewGroup.LayoutParams r2thumb1layoutParams = parent.findViewById(ResourceIds.imageView5).getLayoutParams();
		r2thumb1layoutParams.height = ScreenScale.toDesignUnits(thumbWidth);

		ViewGroup.LayoutParams r2thumb2layoutParams = parent.findViewById(ResourceIds.imageView6).getLayoutParams();
		r2thumb2layoutParams.height = ScreenScale.toDesignUnits(thumbWidth);

		ViewGroup.LayoutParams r1mainImagelayoutParams = parent.findViewById(ResourceIds.imageView2).getLayoutParams();
		// The main news image spans the row1 spacer plus two thumbnail rows: spacer 10 and
		// thumbnails 200 give 410.
		r1mainImagelayoutParams.height = row1layoutParams.height + 2 * r1thumb1layoutParams.height;

		ViewGroup.LayoutParams r1Textlayoutparams = parent.findViewById(ResourceIds.imageView22).getLayoutParams();
		r1Textlayoutparams.height = row1layoutParams.height + 2 * r1thumb1layoutParams.height;
	}

	private void setupViews(ViewGroup parent, ViewGroup parentContainer) {
		this.pager = (ViewPager) parent.findViewById(ResourceIds.viewpager);

		// Must precede computeContentHeight, which reads the pager and main image heights set
		// here.
		resizeViews(parent);

		// Extra rows appear only if the content, padded by 1%, is shorter than the container: 1000
		// against 1020 shows them, against 1005 does not. A container not yet measured reports 0,
		// so nothing extra is shown.
		if (computeContentHeight() * 1.01 < parentContainer.getMeasuredHeight()) {
			this.hasExtraRows = true;
			parent.findViewById(ResourceIds.imageView22).setVisibility(View.VISIBLE);
			parent.findViewById(ResourceIds.descritxtview2).setVisibility(View.VISIBLE);
			parent.findViewById(ResourceIds.View02).setVisibility(View.VISIBLE);
			parent.findViewById(ResourceIds.imageView5).setVisibility(View.VISIBLE);
			parent.findViewById(ResourceIds.textView7).setVisibility(View.VISIBLE);
			parent.findViewById(ResourceIds.View03).setVisibility(View.VISIBLE);
			parent.findViewById(ResourceIds.imageView6).setVisibility(View.VISIBLE);
			parent.findViewById(ResourceIds.textView8).setVisibility(View.VISIBLE);
		}

		parent.findViewById(ResourceIds.flagship_layout).setOnClickListener(new FlagshipClickListener(this));
		parent.findViewById(ResourceIds.actus_layout).setOnClickListener(new NewsClickListener(this));
	}

	/**
	 * Sums the layout-param heights of the pager, view2, articlecontent and imageView2; it reads
	 * contentView, so onCreateView must assign that field before setupViews.
	 */
	private int computeContentHeight() {

		int contentHeight = 0;

		contentHeight += this.pager.getLayoutParams().height;

		contentHeight += this.contentView.findViewById(ResourceIds.view2).getLayoutParams().height;

		contentHeight += this.contentView.findViewById(ResourceIds.articlecontent).getLayoutParams().height;

		contentHeight += this.contentView.findViewById(ResourceIds.imageView2).getLayoutParams().height;

		return contentHeight;
	}

	/**
	 * A list kept from an earlier load is shown at once; otherwise a request is made and its
	 * callback shows the result. Hero slides come from loadHomeNews, news from loadFlagshipList
	 * and stories from loadBrandContent.
	 */
	private void loadContent() {
		if (this.heroItems != null) {
			showHeroSlides();
		} else {
			ContentHelper.loadHomeNews(getActivity(), new HeroLoadCallback(this), false);
		}
		if (this.newsItems != null) {
			showNewsItems();
		} else {
			ContentHelper.loadFlagshipList(getActivity(), new NewsLoadCallback(this), false);
		}
		if (this.storyItems != null) {
			showStoryItems();
		} else {
			ContentHelper.loadBrandContent(getActivity(), new StoryLoadCallback(this), false);
		}
	}

	final void showHeroSlides() {
		final BrandContentPagerAdapter adapter = new BrandContentPagerAdapter(this.pager.getId(), getChildFragmentManager(), this.heroItems);
		// More than one slide gets the wrapping adapter and a visible indicator; a single slide
		// uses the plain adapter with the indicator hidden.
		if (adapter.getCount() > 1) {

			this.pager.setAdapter(new InfinitePagerAdapter(adapter));
		} else {
			this.pager.setAdapter(adapter);
		}
		// The pager's own state is neither saved nor restored, and it is then always set to item
		// 0.
		this.pager.setSaveEnabled(false);

		final CirclePageIndicator visualIndicator = (CirclePageIndicator) this.contentView.findViewById(ResourceIds.viewpager_visual_indicator);
		if (adapter.getCount() > 1) {
			visualIndicator.setVisibility(View.VISIBLE);
			visualIndicator.setViewPager(this.pager);
		} else {
			visualIndicator.setVisibility(View.GONE);
		}

		this.pager.setCurrentItem(0);

	}

	final void showNewsItems() {

		// An empty list leaves the news tile untouched.
		if (this.newsItems.size() > 0) {

			TextView title = (TextView) this.contentView.findViewById(ResourceIds.descritxtview);
			title.setText(((Hotel3) this.newsItems.get(0)).getTitle());
			final AsyncImageView thumb = (AsyncImageView) this.contentView.findViewById(ResourceIds.imageView2);
			// Image width is half the screen less 2 px: 1080 gives 539.
			ContentHelper.loadImageInto(this, ((Hotel3) this.newsItems.get(0)).getImageUrl(), (this.screenWidth -2) / 2, thumb);
			// The second news item needs both the extra rows and a second entry.
			if (this.hasExtraRows && this.newsItems.size() > 1) {

				title = (TextView) this.contentView.findViewById(ResourceIds.descritxtview2);
				title.setText(((Hotel3) this.newsItems.get(1)).getTitle());
				final AsyncImageView thumb2 = (AsyncImageView) this.contentView.findViewById(ResourceIds.imageView22);
				ContentHelper.loadImageInto(this, ((Hotel3) this.newsItems.get(1)).getImageUrl(), (this.screenWidth -2) / 2, thumb2);
			}
		}
	}

	final void showStoryItems() {
		
		if (this.storyItems.size() > 0) {

			TextView title = (TextView) this.contentView.findViewById(ResourceIds.textView5);
			// getToken supplies the tile title and getStatus the value handed to loadImageInto.
			title.setText(((Folder)this.storyItems.get(0)).getToken());

			final AsyncImageView thumb = (AsyncImageView) this.contentView.findViewById(ResourceIds.imageView3);
			ContentHelper.loadImageInto(this, ((Folder)this.storyItems.get(0)).getStatus(), (this.screenWidth -2) / 2, thumb);

			// The first row takes up to two stories; the third and fourth need the extra rows.
			if (this.storyItems.size() > 1) {
				title = (TextView) this.contentView.findViewById(ResourceIds.textView6);
				title.setText(((Folder)this.storyItems.get(1)).getToken());
				final AsyncImageView thumb2 = (AsyncImageView) this.contentView.findViewById(ResourceIds.imageView4);
				ContentHelper.loadImageInto(this, ((Folder)this.storyItems.get(1)).getStatus(), (this.screenWidth -2) / 2, thumb2);
			}

			if (this.hasExtraRows) {
				if (this.storyItems.size() > 2) {
					title = (TextView) this.contentView.findViewById(ResourceIds.textView7);
					title.setText(((Folder)storyItems.get(2)).getToken());
					final AsyncImageView thumb2 = (AsyncImageView) this.contentView.findViewById(ResourceIds.imageView5);
					ContentHelper.loadImageInto(this, ((Folder)this.storyItems.get(2)).getStatus(), (this.screenWidth -2) / 2, thumb2);
				}

				if (this.storyItems.size() > 3) {
					title = (TextView) this.contentView.findViewById(ResourceIds.textView8);
					title.setText(((Folder)this.storyItems.get(3)).getToken());
					final AsyncImageView thumb2 = (AsyncImageView) this.contentView.findViewById(ResourceIds.imageView6);
					ContentHelper.loadImageInto(this, ((Folder)this.storyItems.get(3)).getStatus(), (this.screenWidth -2) / 2, thumb2);
				}
			}
		}
	}
}
