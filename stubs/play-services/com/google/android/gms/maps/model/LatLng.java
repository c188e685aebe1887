/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry serves at
 * a version with the members the app calls. A latitude and longitude in degrees.
 */
package com.google.android.gms.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
