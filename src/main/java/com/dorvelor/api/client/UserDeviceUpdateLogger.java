/*
 * Logs the result of a device update sent with a loaded app list. Success is written as info and
 * the error code as a warning.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ResponseType;

class UserDeviceUpdateLogger implements SubmitListener {

	final DeviceUpdateListener owner;

	UserDeviceUpdateLogger(DeviceUpdateListener deviceUpdateListener) {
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
