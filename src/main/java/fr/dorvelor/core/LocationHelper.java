package fr.dorvelor.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;

/**
 * Allows us to perform a single (or periodically updated) location request,
 * using either the embedded or the Google Play Services framework.
 */
public class LocationHelper implements
	GooglePlayServicesClient.ConnectionCallbacks,
	GooglePlayServicesClient.OnConnectionFailedListener  
 {
	 
	   private LocationManager locationManager;
	   /**
	    * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
	    */
	   private final static int TWO_MINUTES = 1000 * 60 * 2;
	   private LocationListener singleUpdateListener;
	   private static LocationHelper instance;
	   /**
	    * Package-private so that the listener classes in this package can write the latest fix
	    * here.
	    */
	   Location lastLocation;
	   
	   private LocationClient locationClient;
	   
	   /**
	    * Package-private: LocationUpdateListener invokes this callback once and then clears it.
	    */
	   LocationCallback locationCallback;
	   
	   /**
	    * Checks if locationA is better than locationB
	    * 
	    * @param locationA the first location
	    * @param locationB the location to compare the first one to
	    * 
	    * @return true if the first parameter has better characteristics, false
	    * otherwise
	    */
	   private boolean isBetterLocation(Location locationA, Location locationB) {
	     // A new location is ALWAYS better than no location
	     if (locationB == null) {
	       return true;
	     }
	 
	     // Check whether the new location fix is newer or older
	     long timeDelta = locationA.getTime() - locationB.getTime();
	     final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
	     final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
	     final boolean isNewer = timeDelta > 0;
	 
	     // If it's been more than two minutes since the current location, use
	     // the new location, because the user has likely moved
	     if (isSignificantlyNewer) {
	       return true;
	     // If the new location is more than two minutes older, it must be worse
	     } else if (isSignificantlyOlder) {
	       return false;
	     }
	 
	     // Check whether the new location fix is more or less accurate
	     int accuracyDelta = (int) (locationA.getAccuracy() - locationB.getAccuracy());
	     
	     // If accuracy has decreased
	     final boolean isLessAccurate = accuracyDelta > 0;
	     
	     // If accuracy has increased
	     final boolean isMoreAccurate = accuracyDelta < 0;
	     
	     // If accuracy has decreased significantly
	     final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
	 
	     // Check if the old and new location are from the same provider
	     boolean isFromSameProvider = isSameProvider(locationA.getProvider(), locationB.getProvider());
	 
	     // Determine location quality using a combination of timeliness and accuracy
	     if (isMoreAccurate || (isNewer && !isLessAccurate) || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)) 
	       return true;
	     
	     return false;
	   }
	 
	   /**
	    * Checks to see both provider strings are the same or both null
	    * 
	    * @param providerA the first provider
	    * @param providerB the second provider
	    * 
	    * @return true if both are null or equal to the other, false otherwise
	    */
	   private boolean isSameProvider(String providerA, String providerB) {
	     return providerA == null ? providerB == null : providerA.equals(providerB);
	   }
	 
	   /**
	    * Attempts to retrieve last known locations using the NETWORK and GPS
	    * providers
	    * 
	    * @return the newest one
	    */
	   private Location getBestLastKnownLocation(){
	     // Either provider may have no cached fix. The result is null when both are null.
	     Location networkLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	     Location gpsLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	     
	     // Ties go to GPS: when both fixes share a timestamp, the GPS one is returned.
	     if (networkLocation == null) return gpsLocation;
	     
	     // Compare the last known locations (from both providers)... If the GPS
	     // location is at least as recent, return it...
	     return (gpsLocation != null && networkLocation.getTime() <= gpsLocation.getTime()) ? gpsLocation : networkLocation;
	   }
	   
	   /**
	    * Returns the unique instance of this class (and builds it if needed)
	    * 
	    * @return the unique instance
	    */
	   public static LocationHelper getInstance(){
	       // Created lazily on the first call. Later calls return the same object.
	       if (instance == null) {
	           instance = new LocationHelper();
	       }
	       return instance;
	   }

	   public void start(Context context){
			// With Play Services, lastLocation is filled in onConnected once the client connects.
			// Otherwise the cached fix is read now and one fresh network fix is requested.
			if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS){
				this.locationClient = new LocationClient(context, this, this);
				this.locationClient.connect();
			} else {
				// Let's create the single update listener, fetch what we can from cache, and request a fresh update
				this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				this.lastLocation = this.getBestLastKnownLocation();
				this.singleUpdateListener = new SingleUpdateListener(this);
				this.requestLocation();
			}
		}
	   
	   /**
	    * Register this class to be notified as soon as a location is available
	    * 
	    * @param callback the callback to be called as soon as a location is available
	    */
	   public void setLocationCallback(LocationCallback callback){
	     this.locationCallback = callback;
	   }
	   
	   public Location getLocation(){
		   return this.lastLocation;
	   }
	   
	   /**
	    * Requests a location update
	    */
	   public void requestLocation(){
		   // Each call registers a new LocationUpdateListener, which hands a fix to the pending
		   // callback at most once.
		   if(this.locationClient != null){
			   LocationRequest locationRequest = new LocationRequest();
			   this.locationClient.requestLocationUpdates(locationRequest, new LocationUpdateListener(this));
		   } else {
			   // Any failure here is swallowed, so lastLocation keeps its previous value and no
			   // callback fires.
			   try{
			     // A null looper delivers the update on the calling thread's looper.
			     this.locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this.singleUpdateListener, null);
			   }catch(Exception ex){}
		   }
	   }
	   
	   public boolean hasRecentLocation(){
	     // 600000 ms is ten minutes. The fix time is compared with the wall clock, so a fix
	     // stamped more than ten minutes ago counts as stale.
	     return (this.lastLocation != null) && (this.lastLocation.getTime() > System.currentTimeMillis() - 600000);
	   }
	   
	   @Override
	   public void onConnected(Bundle paramBundle){
		   try{
			   // This may be null if the client has no fix yet. LocationTrackingListener keeps the
			   // value updated afterwards.
			   this.lastLocation = this.locationClient.getLastLocation();
			   LocationRequest locationRequest = new LocationRequest();
			   this.locationClient.requestLocationUpdates(locationRequest, new LocationTrackingListener(this));
		   }catch(Exception ex){
		   }
	   }
	   
	   @Override
	   public void onDisconnected(){

	   }
	   
	   @Override
	   public void onConnectionFailed(ConnectionResult paramConnectionResult){

	   }
	 }
