/*
 * Stand-in for Google Play services' location API (LocationClient era), which no registry serves.
 * The app only makes default requests; LocationClient serves them from the network provider.
 */
package com.google.android.gms.location;

public class LocationRequest {
}
