/*
 * Stand-in for the SDK's hooks toward its maker's web API (device id, app ids, sessions,
 * locations). Plain stand-in: each call is logged, nothing is sent.
 */
package com.evriza.capptain;

import android.location.Location;
import android.util.Log;

public final class ApiClient {

	private static final String TAG = "capptain-api";
	private static final ApiClient INSTANCE = new ApiClient();

	public static ApiClient getInstance() {
		return INSTANCE;
	}

	public void setDeviceId(String deviceId) {
		Log.d(TAG, "deviceId " + deviceId);
	}

	public void onAppIdGot(String packageName, String appId) {
		Log.d(TAG, packageName + " appId " + appId);
	}

	public void onDisabled(String packageName) {
		Log.d(TAG, packageName + " disabled");
	}

	public void onSessionStart(String packageName) {
		Log.d(TAG, packageName + " session start");
	}

	public void onSessionEnd(String packageName) {
		Log.d(TAG, packageName + " session end");
	}

	public void reportLocation(Location location) {
		Log.d(TAG, "location " + location);
	}
}
