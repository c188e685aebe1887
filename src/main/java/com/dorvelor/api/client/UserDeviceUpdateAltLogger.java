/*
 * Logs the result of a device update sent after the app list failed to load. Success goes to the
 * info log and any error code to a warning.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ResponseType;

class UserDeviceUpdateAltLogger implements SubmitListener {

	final DeviceUpdateListener owner;

	UserDeviceUpdateAltLogger(DeviceUpdateListener deviceUpdateListener) {
		this.owner = deviceUpdateListener;
	}

	@Override
	public void onSuccess() {
		ApiLog.logInfo("updateUserDeviceInformation", "Ok");
	}

	@Override
	public void onError(ResponseType errorCode) {
		ApiLog.logWarning("updateUserDeviceInformation", "Error : "+errorCode);
	}

}
