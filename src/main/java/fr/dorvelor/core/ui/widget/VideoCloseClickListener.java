/*
 * Stops the fragment's video, then tells the optional action listener with position 1. The play
 * handler reports 0, so the position tells the two actions apart.
 */
package fr.dorvelor.core.ui.widget;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {

    final VideoPagerFragment fragment;

    VideoCloseClickListener(VideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.stopVideo();
        if (fragment.onVideoActionListener != null)
            fragment.onVideoActionListener.onItemClick(null, null, 1, 0l);
    }
}
