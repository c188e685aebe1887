/*
 * Stand-in for Google Play services' LocationClient (LocationClient era), which no registry serves.
 * It hands on the fixes of Android's LocationManager: connect() reports the connection at once, the
 * last location is the newer of the network and GPS providers' last fixes, and location updates are
 * the network provider's, delivered on the main thread. No fused location, no failure reports.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {

	private final LocationManager locationManager;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	public void connect() {
		callbacks.onConnected(null);
	}

	public Location getLastLocation() {
		Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (network == null) return gps;
		return gps != null && gps.getTime() >= network.getTime() ? gps : network;
	}

	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		}, Looper.getMainLooper());
	}
}
