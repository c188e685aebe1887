/*
 * Stand-in for the YouTube Android Player API, which no registry serves. Written from the app's
 * calls. A player that can be given a video to cue.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void cueVideo(String videoId);

	/** What initializes players (the player fragment). */
	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
