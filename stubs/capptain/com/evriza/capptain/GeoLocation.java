/*
 * Stand-in for the SDK's coarse location (country, region, locality), written from its callers:
 * CapptainService fills it from the geocoder or the IP country, CapptainBinder reports it.
 */
package com.evriza.capptain;

import android.os.Bundle;

public class GeoLocation {

	private String countryCode;
	private String region;
	private String locality;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	/** Same area, same key: the service hashes it into the location id. */
	public String getKey() {
		return countryCode + "/" + region + "/" + locality;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("countryCode", countryCode);
		if (region != null) {
			bundle.putString("region", region);
		}
		if (locality != null) {
			bundle.putString("locality", locality);
		}
		return bundle;
	}
}
