/*
 * Default prepared-listener set in setupView: it rewinds to the start and plays only if
 * shouldStart is true. playAt replaces it with SeekOnPreparedListener.
 */
package fr.dorvelor.core.ui.widget;

import android.media.MediaPlayer;

class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPagerFragment fragment;

    StartOnPreparedListener(VideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.videoPlayer.seekTo(0);
        if (fragment.shouldStart) {
            fragment.videoPlayer.start();
        }
    }
}
