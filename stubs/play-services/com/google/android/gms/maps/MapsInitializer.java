/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry serves.
 * The map stand-in needs no set-up: initialize does nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class MapsInitializer {

	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
