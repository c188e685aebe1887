/*
 * Stores each Play Services location in the helper's lastLocation, overwriting the previous one,
 * and never calls the helper's callback.
 */
package fr.dorvelor.core;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

class LocationTrackingListener implements LocationListener {

	final LocationHelper owner;
	
	LocationTrackingListener(LocationHelper owner){
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location){
		this.owner.lastLocation = location;
	}
}
