/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves. Answers
 * SUCCESS: the parts the app checks for before use, the map (maps stand-in) and the location client
 * (over Android's LocationManager), are there as stand-ins. The advertising id is not: see
 * AdvertisingIdClient.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
