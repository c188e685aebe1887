package fr.dorvelor.core.ui.fragment.brand;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class VideoInitListener implements YouTubePlayer.OnInitializedListener {

    final BrandArticleFragment fragment;

    VideoInitListener (BrandArticleFragment aFragment) {
        this.fragment = aFragment;
    }

    /**
     * Cues the video without playing it. If getUrl() has no '/', lastIndexOf gives -1 and the whole
     * string is used; "x/y/abc" gives "abc".
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
            YouTubePlayer youTubePlayer, boolean wasRestored) {
        // the video id is the last path segment of the video URL
        youTubePlayer.cueVideo(fragment.article.getUrl().substring(fragment.article.getUrl().lastIndexOf("/") + 1));
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
            YouTubeInitializationResult result) {
        //Empty
    }

}
