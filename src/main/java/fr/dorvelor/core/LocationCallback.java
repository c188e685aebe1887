package fr.dorvelor.core;

import android.location.Location;

/**
 * Callback interface allowing LocationHelper class
 * to call the caller when a location (i.e. new user location data)
 * is made available.
 */
public interface LocationCallback {
    /**
     * Called as soon as the location is made available
     * 
     * @param location the new user location data
     */
    void onLocationFound(Location location);
}
