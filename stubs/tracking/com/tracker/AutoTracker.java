/*
 * Stand-in for the tracking SDK behind com.tracker.AutoTracker (an analytics service), which no
 * registry serves. Written from the app's calls: a click is recorded (logged), not sent.
 */
package com.tracker;

import android.util.Log;

public class AutoTracker {

	private static final AutoTracker INSTANCE = new AutoTracker();

	public static AutoTracker getInstance() {
		return INSTANCE;
	}

	public void XitiClick(String name) {
		Log.i("AutoTracker", "click " + name);
	}
}
