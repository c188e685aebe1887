/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry serves.
 * Where the map looks: the centre and the zoom level (0 shows the whole world on 256 dp).
 */
package com.google.android.gms.maps.model;

public class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
