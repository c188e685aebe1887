/*
 * Stand-in for Google Play services' advertising-id client, which no registry serves. There is no
 * Play services app to give an advertising id, so the lookup always throws
 * GooglePlayServicesNotAvailableException (the app then uses the Android id).
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		throw new GooglePlayServicesNotAvailableException();
	}

	/** What a lookup would give; never made here, since the lookup always fails. */
	public abstract static class Info {

		public abstract String getId();

		public abstract boolean isLimitAdTrackingEnabled();
	}
}
