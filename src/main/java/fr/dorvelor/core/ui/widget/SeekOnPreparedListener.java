/*
 * Prepared-listener that playAt installs after setting the video URI. It reads shouldStart only
 * when preparation completes, so a stopVideo call made in between keeps playback from starting.
 */
package fr.dorvelor.core.ui.widget;

import android.media.MediaPlayer;

class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPagerFragment fragment;
    final int position;

    SeekOnPreparedListener(VideoPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Resumes at the saved position and starts only when shouldStart holds.
        fragment.videoPlayer.seekTo(position);
        if (fragment.shouldStart) {
            fragment.videoPlayer.start();
        }
    }
}
