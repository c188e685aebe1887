/*
 * Stand-in for the InMobi SDK's analytics (an analytics service), which no registry serves. Written
 * from the app's calls: sessions are recorded (logged) and sent nowhere.
 */
package com.inmobi.analytics;

import android.util.Log;

public class InMobiAnalytics {

	public static void startSessionManually() {
		Log.i("InMobiAnalytics", "session start");
	}

	public static void endSessionManually() {
		Log.i("InMobiAnalytics", "session end");
	}
}
