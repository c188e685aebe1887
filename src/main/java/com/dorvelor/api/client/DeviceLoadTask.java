/*
 * Loads the app list on a background thread through the manager's cache service, using the Context
 * given at construction. It hands the list to a DeviceListCallback on the UI thread.
 * SessionManager.loadAppList creates the task, sets the callback and executes it with no
 * arguments.
 */
package com.dorvelor.api.client;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;

@SuppressWarnings({ "unchecked", "rawtypes" })
class DeviceLoadTask extends AsyncTask {
	private DeviceListCallback callback;
	private Context context;
	final SessionManager manager;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(DeviceListCallback callback) {
		this.callback = callback;
		
		return this;
	}

	public DeviceLoadTask(SessionManager sessionManager, Context context) {
		super();

		this.manager = sessionManager;
		this.context = context;
	}

	protected ArrayList loadDevicesInBackground(Void... arg0) {
		ArrayList result = null;

		// Any ServiceException leaves result null, which deliverResult reports as ERROR_TECHNICAL.
		try {
			result = manager.cacheService.getAppList(this.context);
		} catch (ServiceException e) {
			if (e instanceof NetworkException) {
			}
		}

		return result;
	}

	// A non-null list counts as success, even if it is empty.
	protected void deliverResult(ArrayList result) {
		if (this.callback != null) {
			if (result != null) {
				this.callback.onDevicesLoaded(result);
			} else {
				this.callback.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return loadDevicesInBackground((Void[])arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ArrayList)result);
	}

}
