/*
 * Listener for the app-list load: the loaded list, or an error code.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;

public interface DeviceListCallback {
	void onError(ResponseType errorCode);

	void onDevicesLoaded(ArrayList devices);
}
