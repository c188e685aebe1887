/*
 * Stores each received location in the helper, then calls the pending callback at most once,
 * clearing it so later updates only refresh lastLocation.
 */
package fr.dorvelor.core;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

class LocationUpdateListener implements LocationListener {
	
	final LocationHelper owner;
	
	LocationUpdateListener(LocationHelper owner){
		this.owner = owner;
	}
	
	@Override
	public void onLocationChanged(Location location){
		this.owner.lastLocation = location;
		if(this.owner.locationCallback != null){
			this.owner.locationCallback.onLocationFound(this.owner.lastLocation);
			this.owner.locationCallback = null;
		}
	}
}
