/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry serves.
 * The map stand-in draws no buttons: the settings are kept only.
 */
package com.google.android.gms.maps;

public class UiSettings {

	private boolean myLocationButtonEnabled;
	private boolean zoomControlsEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
