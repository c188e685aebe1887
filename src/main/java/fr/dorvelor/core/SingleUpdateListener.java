package fr.dorvelor.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Listener of the one-off LocationManager request made when Play services are missing: stores the
 * fix on the owner and notifies the pending callback once, like LocationUpdateListener.
 */
class SingleUpdateListener implements LocationListener {

	final LocationHelper owner;

	SingleUpdateListener(LocationHelper owner){
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location){
		this.owner.lastLocation = location;
		if(this.owner.locationCallback != null){
			this.owner.locationCallback.onLocationFound(location);
			this.owner.locationCallback = null;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras){
	}

	@Override
	public void onProviderEnabled(String provider){
	}

	@Override
	public void onProviderDisabled(String provider){
	}
}
