/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry serves.
 * A marker's image.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
