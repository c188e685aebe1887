/*
 * Play-button handler: it shows the video layout, sets shouldStart, sets the video URI and calls
 * seekTo(0) and start() right away. It then tells the optional action listener with position 0,
 * which lets the listener tell play from close.
 */
package fr.dorvelor.core.ui.widget;

import android.net.Uri;
import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {

    final VideoPagerFragment fragment;

    VideoPlayClickListener(VideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.videoLayout.setVisibility(View.VISIBLE);
        fragment.shouldStart = true;
        fragment.videoPlayer.setVideoURI(Uri.parse(fragment.videoUrl));
        fragment.videoPlayer.seekTo(0);
        fragment.videoPlayer.start();
        if (fragment.onVideoActionListener != null)
            fragment.onVideoActionListener.onItemClick(null, null, 0, 0l);
    }
}
