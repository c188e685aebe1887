/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry serves. Declared
 * by the advertising-id lookup (the app catches it); the stand-ins never throw it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
