package fr.dorvelor.core.ui.fragment.news;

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

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.viewpagerindicator.CirclePageIndicator;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.model.Folder;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.DateFormatter;
import fr.dorvelor.core.ui.widget.InfinitePagerAdapter;

import java.util.ArrayList;

/**
 * One page of NewsDetailFragment: the article NewsDetailPagerAdapter stores under
 * "ACTUALITE_LIST" (a single Folder), with its date, title and HTML text. An article with a code
 * (its video URL) shows a YouTube player; the others show their pictures, the main one first, in
 * the same order NewsDetailPageListener gives the activity's gallery.
 */
public class NewsDetailItemFragment extends Fragment implements AdapterView.OnItemClickListener, YouTubePlayer.OnInitializedListener {

    Folder article;
    private ViewGroup contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        article = (Folder) getArguments().getSerializable("ACTUALITE_LIST");
        contentView = (ViewGroup) inflater.inflate(LayoutIds.view_actualite_detail, container, false);
        ((TextView) contentView.findViewById(ResourceIds.actualitedate)).setText(DateFormatter.formatDate(contentView.getContext(), article.getDate()));
        ((TextView) contentView.findViewById(ResourceIds.content_panel)).setText(article.getToken());
        ((TextView) contentView.findViewById(ResourceIds.actualitecontent)).setText(Html.fromHtml(article.getLabel()));

        CirclePageIndicator indicator = (CirclePageIndicator) contentView.findViewById(ResourceIds.viewpager_visual_indicator);
        if (article.hasCode()) {
            contentView.findViewById(ResourceIds.viewpager).setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            YouTubePlayerSupportFragment videoFragment = new YouTubePlayerSupportFragment();
            getChildFragmentManager().beginTransaction().replace(ResourceIds.viewpagerlayout, videoFragment).commit();
            videoFragment.initialize(getString(ResourceIds2.default_youtube_devkey), this);
        } else {
            ArrayList visuals = new ArrayList();
            visuals.add(article.getStatus());
            if (article.getItems() != null) {
                visuals.addAll(article.getItems());
            }
            ViewPager pager = (ViewPager) contentView.findViewById(ResourceIds.viewpager);
            NewsImagePagerAdapter adapter = new NewsImagePagerAdapter(getChildFragmentManager(), visuals, this);
            // A single picture gets the plain adapter and no indicator; several loop endlessly.
            if (visuals.size() == 1) {
                indicator.setVisibility(View.GONE);
                pager.setAdapter(adapter);
            } else {
                pager.setAdapter(new InfinitePagerAdapter(adapter));
            }
            indicator.setViewPager(pager);
        }
        return contentView;
    }

    /**
     * In landscape the video takes the page: the date, title and text are hidden until the
     * device turns back.
     */
    public void setLandscape(boolean landscape) {
        if (contentView == null) {
            return;
        }
        int visibility = landscape ? View.GONE : View.VISIBLE;
        contentView.findViewById(ResourceIds.actualitedate).setVisibility(visibility);
        contentView.findViewById(ResourceIds.content_panel).setVisibility(visibility);
        contentView.findViewById(ResourceIds.actualitecontent).setVisibility(visibility);
    }

    /**
     * A tap on a picture turns to landscape, where the activity opens its gallery at this index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ContainerActivity) getActivity()).setIndex(position);
        if (article.getItems() != null && !article.getItems().isEmpty()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The video id is the last path segment of the article's code.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.cueVideo(article.getCode().substring(article.getCode().lastIndexOf("/") + 1));
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }
}
