/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment, which no registry
 * serves. Written from the app's calls.
 * It does: once its view exists, report a successful initialization to the listener given to
 * initialize(), with a player that records the cued video (logged and written in the view).
 * It does not: play anything or reach YouTube.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

	private YouTubePlayer.OnInitializedListener pendingListener;
	private String cuedVideoId;
	private TextView screen;

	private final YouTubePlayer player = new YouTubePlayer() {
		@Override
		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
			Log.i("YouTubePlayer", "cued video " + videoId);
			if (screen != null) screen.setText("\u25B6 " + videoId);
		}
	};

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		pendingListener = listener;
		if (getView() != null) deliver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screen = new TextView(getActivity());
		screen.setBackgroundColor(Color.BLACK);
		screen.setTextColor(Color.WHITE);
		screen.setGravity(Gravity.CENTER);
		if (cuedVideoId != null) screen.setText("\u25B6 " + cuedVideoId);
		return screen;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (pendingListener != null) deliver();
	}

	private void deliver() {
		YouTubePlayer.OnInitializedListener listener = pendingListener;
		pendingListener = null;
		listener.onInitializationSuccess(this, player, false);
	}
}
