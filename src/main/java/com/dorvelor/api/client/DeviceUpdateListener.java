/*
 * Sends device information once the app-list load finishes, whichever way it ends. Both paths call
 * SessionManager.submitDeviceUpdate with the stored email in the uniqueId slot and
 * AppConfig.getSessionId() in the packageName slot.
 */
package com.dorvelor.api.client;

import com.hotel.api.config.AppConfig;
import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;

class DeviceUpdateListener implements DeviceListCallback {

	final AuthenticationManager owner;
	final String email;
	final String deviceId;
	final String deviceName;

	DeviceUpdateListener(AuthenticationManager authenticationManager, String email, String deviceId, String deviceName) {
		this.owner = authenticationManager;
		this.email = email;
		this.deviceId = deviceId;
		this.deviceName = deviceName;
	}

	@Override
	public void onError(ResponseType errorCode) {
		SessionManager.getInstance().submitDeviceUpdate(this.email, AppConfig.getSessionId(), null, this.deviceId, this.deviceName, new UserDeviceUpdateAltLogger(this));
	}

	@Override
	public void onDevicesLoaded(ArrayList deviceList) {
		SessionManager.getInstance().submitDeviceUpdate(this.email, AppConfig.getSessionId(), deviceList, this.deviceId, this.deviceName, new UserDeviceUpdateLogger(this));
	}
}
