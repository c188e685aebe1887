package fr.dorvelor.core.ui.fragment.brand;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.viewpagerindicator.CirclePageIndicator;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.model.Article;
import fr.dorvelor.core.ui.ScreenScale;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;

/**
 * Shows one article: a title, an HTML body, and either an image pager or a YouTube player,
 * depending on whether article.getUrl() is empty.
 */
public class BrandArticleFragment extends Fragment implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read first, because populateViews and VideoInitListener both use this field.
		article = ((Article) getArguments().getSerializable("ARTICLE_MARQUE"));
		ViewGroup contentView = (ViewGroup) inflater.inflate(
				LayoutIds.view_article_marque, container, false);
		populateViews(contentView);
		return contentView;
	}

	Article article;

	private ViewPager pager;

	private void populateViews(ViewGroup contentView) {
		TextView title = (TextView) contentView
				.findViewById(ResourceIds.content_panel);
		title.setText(this.article.getTitle());

		TextView content = (TextView) contentView.findViewById(ResourceIds.articlecontent);
		content.setText(Html.fromHtml(this.article.getContent()));
		// A null or empty getUrl() selects the image pager; any other value hides the pager and shows
		// the video player instead.
		if (AppUtils.isNullOrEmpty(this.article.getUrl())) {

			pager = (ViewPager) contentView.findViewById(ResourceIds.viewpager);
			adjustPagerHeight(contentView);

			final ArticlePagerAdapter adapter = new ArticlePagerAdapter(
					getChildFragmentManager(), this.article, this);
			CirclePageIndicator visualIndicator = (CirclePageIndicator) contentView
					.findViewById(ResourceIds.viewpager_visual_indicator);
			visualIndicator.setOnPageChangeListener(new ArticlePageListener(this, adapter));

			// With no entries in getImageUrls(), getImageUrl() is the only page, so the indicator is hidden and the
			// plain adapter is used.
			if ((this.article.getImageUrls() == null)
					|| this.article.getImageUrls().isEmpty()) {
				
				visualIndicator.setVisibility(View.GONE);
				pager.setAdapter(adapter);
			} else {
				pager.setAdapter(new InfinitePagerAdapter(adapter));
				// Needed only when there are several images to swipe; see TouchDisallowListener.
				pager.setOnTouchListener(new TouchDisallowListener(this));
			}
			// Must follow setAdapter because the indicator needs an adapter on the pager. It also
			// becomes the pager's page listener and forwards events to the listener set above.
			visualIndicator.setViewPager(pager);
		} else {
			contentView.findViewById(ResourceIds.viewpager).setVisibility(
					View.GONE);
			final YouTubePlayerSupportFragment videoFragment = new YouTubePlayerSupportFragment();
			getChildFragmentManager().beginTransaction()
					.replace(ResourceIds.viewpagerlayout, videoFragment)
					.commit();
			videoFragment.initialize(getString(ResourceIds2.default_youtube_devkey),
					new VideoInitListener(this));
		}
	}

	private void adjustPagerHeight(ViewGroup contentView) {
		this.pager.getLayoutParams().height = ScreenScale
				.scaleTo392(contentView.getContext(), 1f);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        ((ContainerActivity)getActivity()).setIndex(position);
        // Landscape is requested only when the article has images in getImageUrls().
        if(article.getImageUrls() != null && !article.getImageUrls().isEmpty()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
	}
}
