/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry serves.
 * A marker on a GoogleMap stand-in: its position and the view that shows its image.
 */
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public class Marker {

	private final LatLng position;
	private final ImageView view;

	/** Made by GoogleMap.addMarker, which places the view. */
	public Marker(MarkerOptions options, ImageView view) {
		this.position = options.position;
		this.view = view;
		setIcon(options.icon);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setIcon(BitmapDescriptor icon) {
		view.setImageBitmap(icon == null ? null : icon.bitmap);
	}
}
