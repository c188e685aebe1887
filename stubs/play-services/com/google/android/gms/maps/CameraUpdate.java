/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry serves.
 * A change of camera: a new centre, zoom, or box to fit; made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

	private final LatLng target;
	private final Float zoom;
	private final LatLngBounds bounds;
	private final int width, height, padding;

	CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int width, int height, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.width = width;
		this.height = height;
		this.padding = padding;
	}

	/** The camera after this update; sizes in pixels, worldSize the world's width at zoom 0. */
	CameraPosition apply(CameraPosition current, float worldSize) {
		if (bounds == null) {
			return new CameraPosition(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
		}
		double north = GoogleMap.mercatorY(bounds.northeast.latitude), south = GoogleMap.mercatorY(bounds.southwest.latitude);
		double lonSpan = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
		double zoomX = Math.log(Math.max(1, width - 2 * padding) / (worldSize * Math.max(lonSpan, 1e-9))) / Math.log(2);
		double zoomY = Math.log(Math.max(1, height - 2 * padding) / (worldSize * Math.max(south - north, 1e-9))) / Math.log(2);
		LatLng centre = new LatLng(GoogleMap.latitudeOf((north + south) / 2),
				(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
		return new CameraPosition(centre, (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY))));
	}
}
