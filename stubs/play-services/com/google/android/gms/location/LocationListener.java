/*
 * Stand-in for Google Play services' location API (LocationClient era), which no registry serves.
 * Told of each new fix.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
