/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves. Thrown by
 * the advertising-id lookup, since no Play services app is there to give one.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

	public GooglePlayServicesNotAvailableException() {
		super("Google Play services are not available");
	}
}
