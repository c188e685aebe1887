/*
 * Stand-in for the event tracking SDK behind com.tracking.EventTracker (an analytics service),
 * which no registry serves. Written from the app's calls: an event is recorded (logged), not sent.
 */
package com.tracking;

import android.util.Log;

public class EventTracker {

	private static final EventTracker INSTANCE = new EventTracker();

	public static EventTracker getInstance() {
		return INSTANCE;
	}

	public void trackEvent(String event) {
		Log.i("EventTracker", "event " + event);
	}
}
