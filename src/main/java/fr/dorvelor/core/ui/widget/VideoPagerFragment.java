/*
 * Fragment for a pager page that shows a preview image and can play a video over it. onCreateView
 * reads the "IMG_URL", "IS_VIDEO", "VIDEO_URL", "IS_PLAYING" and "CURRENT_POSITION" arguments,
 * finds the views and attaches a MediaController before setupView runs. That order matters because
 * setupView dereferences videoPlayer and closeButton. setupView wires the click listeners, resumes
 * playback when "IS_PLAYING" was set, and starts the image load. The package-private fields are
 * read and written directly by the listener classes. shouldStart is the shared switch that decides
 * whether a video starts once preparation completes.
 */
package fr.dorvelor.core.ui.widget;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ContentHelper;
import fr.dorvelor.core.ui.fragment.ListenerFragment;

public class VideoPagerFragment extends ListenerFragment {

    private String imgUrl;
    AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Receives position 0 when play is pressed and 1 when the video is closed; it may be null.
     */
    AdapterView.OnItemClickListener onVideoActionListener = null;
    private boolean isVideo;
    String videoUrl;
    private boolean isPlaying;
    private ImageView closeButton;
    View videoLayout;
    /**
     * shouldStart is set true by the play button and playAt, and false by stopVideo; the
     * prepared-listeners read it when preparation completes.
     */
    boolean shouldStart;
    VideoView videoPlayer;
    private int currentPosition;

    public VideoPagerFragment() {
    }

    public VideoPagerFragment(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VideoPagerFragment(AdapterView.OnItemClickListener onItemClickListener,
                              AdapterView.OnItemClickListener onVideoActionListener) {
        this.onItemClickListener = onItemClickListener;
        this.onVideoActionListener = onVideoActionListener;
    }

    private void setupView(View v) {
        if (getArguments() != null && getArguments().containsKey("CROP_CENTER") && getArguments().getBoolean("CROP_CENTER")) {
            AsyncImageView imgView = (AsyncImageView) v.findViewById(ResourceIds.imgView);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (onItemClickListener != null) {
            v.setOnClickListener(new VideoItemClickListener(this, v));
        }

        // Installed for every page; playAt replaces it on the resume path, so resumed playback
        // seeks to the saved position instead of 0.
        videoPlayer.setOnPreparedListener(new StartOnPreparedListener(this));

        // A page that is not a video hides the play button and removes its handler.
        if (isVideo) {
            v.findViewById(ResourceIds.imgViewPlay).setVisibility(View.VISIBLE);
            v.findViewById(ResourceIds.imgViewPlay).setOnClickListener(new VideoPlayClickListener(this)
            );
        } else {
            v.findViewById(ResourceIds.imgViewPlay).setVisibility(View.GONE);
            v.findViewById(ResourceIds.imgViewPlay).setOnClickListener(null);
        }

        closeButton.setOnClickListener(new VideoCloseClickListener(this)
        );

        if (isPlaying) {
            // We were playing, but playback has been stopped, restore it
            videoPlayer.setVideoURI(Uri.parse(videoUrl));
            // isPlaying is true on this path, so playAt sets the URI again and installs the
            // seeking listener.
            playAt(currentPosition, isPlaying);
        }

        ContentHelper.loadAsyncImage(this, imgUrl, (AsyncImageView) v.findViewById(ResourceIds.imgView));

    }

    public void stopVideo() {
        // shouldStart is cleared even when nothing is playing, so a video still preparing does not
        // start afterwards; stopPlayback runs only while the player reports playing.
        hideLayout();
        shouldStart = false;
        if (videoPlayer.isPlaying()) videoPlayer.stopPlayback();
    }

    public void playAt(int playbackPosition, boolean isPlaying) {
        // Does nothing when isPlaying is false; otherwise it shows the video layout and arranges a
        // seek to playbackPosition once the player is prepared.
        if (isPlaying) {
            shouldStart = true;
            videoLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVideoURI(Uri.parse(videoUrl));
            videoPlayer.setOnPreparedListener(new SeekOnPreparedListener(this, playbackPosition));
        }
    }

    public void hideLayout() {
        // INVISIBLE keeps the layout's space, unlike GONE, so the page does not change size when
        // the video closes.
        videoLayout.setVisibility(View.INVISIBLE);
    }

    public boolean isVideoPlaying() {
        return videoPlayer.isPlaying();
    }

    public int getPlaybackPosition() {
        // A paused or stopped player reports 0, not the position it stopped at.
        return videoPlayer.isPlaying() ? videoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.view_videoviewforpager, container, false);
        this.imgUrl = this.getArguments().getString("IMG_URL");
        this.isVideo = this.getArguments().getBoolean("IS_VIDEO");
        this.videoUrl = this.getArguments().getString("VIDEO_URL");
        this.isPlaying = this.getArguments().getBoolean("IS_PLAYING");
        // Bundle.getInt gives 0 for a missing key, so playback without a saved position resumes
        // from the start.
        this.currentPosition = this.getArguments().getInt("CURRENT_POSITION");
        this.videoLayout = v.findViewById(ResourceIds.layout_video);
        this.closeButton = (ImageView) v.findViewById(ResourceIds.imgVideoClose);
        videoPlayer = (VideoView) v.findViewById(ResourceIds.videoPplayer);
        // The controller is anchored to the player so its transport controls appear over the
        // video.
        MediaController mediaCtl = new MediaController(this.getActivity());
        mediaCtl.setAnchorView(videoPlayer);
        videoPlayer.setMediaController(mediaCtl);
        this.setupView(v);
        return v;
    }
}
