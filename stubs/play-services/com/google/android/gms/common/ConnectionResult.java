/*
 * Stand-in for Google Play services (com.google.android.gms, LocationClient era), which no registry
 * serves at a version with the members the app calls. Written from the app's calls. Only the
 * SUCCESS code that availability checks compare with.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
