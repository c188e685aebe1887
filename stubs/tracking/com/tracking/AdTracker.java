/*
 * Stand-in for the app-install tracking SDK behind com.tracking.AdTracker (an ad-measurement
 * service), which no registry serves. Written from the app's calls: sessions, the activity and the
 * device ids handed in are recorded (logged), never sent.
 */
package com.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdTracker {

	private static final String TAG = "AdTracker";
	private static AdTracker instance;

	public static void init(Context context, String advertiserId, String conversionKey) {
		instance = new AdTracker();
		Log.i(TAG, "init advertiser " + advertiserId);
	}

	public static AdTracker getInstance() {
		return instance;
	}

	public void measureSession() {
		Log.i(TAG, "session");
	}

	public void registerActivity(Activity activity) {
		Log.i(TAG, "activity " + activity.getClass().getSimpleName());
	}

	public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTracking) {
		Log.i(TAG, "advertising id " + advertisingId + (limitAdTracking ? " (limited)" : ""));
	}

	public void setAndroidId(String androidId) {
		Log.i(TAG, "android id " + androidId);
	}
}
