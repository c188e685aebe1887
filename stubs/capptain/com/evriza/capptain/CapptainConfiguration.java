/*
 * Stand-in for the SDK's agent configuration, written from its callers: the app sets the app id,
 * CapptainBinder.configure reads it. Handed to the service in-process, so it is not Parcelable.
 */
package com.evriza.capptain;

public class CapptainConfiguration {

	private String mAppId;

	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String appId) {
		mAppId = appId;
	}
}
