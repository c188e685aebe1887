/*
 * Stand-in for the InMobi SDK (an ad and analytics service), which no registry serves. Written from
 * the app's calls: it records (logs) the set-up and sends nothing anywhere.
 */
package com.inmobi.commons;

import android.content.Context;
import android.util.Log;

public class InMobi {

	public static void initialize(Context context, String appId) {
		Log.i("InMobi", "initialize " + appId);
	}
}
