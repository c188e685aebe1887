package com.dorvelor.api.client;

import com.mobile.api.client.util.AppLog;
import com.dorvelor.api.util.ResponseType;

/**
 * Only logs the outcome of the update sent after the devices loaded. Nothing else reacts to it.
 */
class UserDeviceUpdateLogger implements SubmitListener {

	final DeviceUpdateListener owner;

	UserDeviceUpdateLogger(DeviceUpdateListener deviceUpdateListener) {
		this.owner = deviceUpdateListener;
	}

	@Override
	public void onSuccess() {
		AppLog.logInfo("updateUserDeviceInformation", "Ok");
	}

	@Override
	public void onError(ResponseType errorCode) {
		AppLog.logWarning("updateUserDeviceInformation", "Error : "+errorCode);
	}

}
