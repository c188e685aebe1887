/*
 * Sends device information on a background thread through the manager's bookingService and reports
 * to a SubmitListener on the UI thread. SessionManager.submitDeviceUpdate passes the application
 * list to the constructor and four strings to execute.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;

import java.util.ArrayList;

@SuppressWarnings({ "rawtypes", "unchecked" })
class SubmitTask extends AsyncTask {
	private SubmitListener callback;
	// The application list from submitDeviceUpdate, possibly null, which is passed to the service
	// as its third argument.
	private ArrayList cookies;
	final SessionManager manager;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(SubmitListener callback) {
		this.callback = callback;
		
		return this;
	}

	public SubmitTask(SessionManager sessionManager, ArrayList cookies) {
		super();

		this.manager = sessionManager;
		this.cookies = cookies;
	}

	protected ResponseType runSubmit(String... arg) {
		ResponseType result = null;
		
		try {
			String uniqueId = arg[0];
			String packageName = arg[1];
			String pushId = arg[2];
			String userAgent = arg[3];

			result = this.manager.bookingService.updateDeviceInformation(uniqueId, packageName, this.cookies, pushId, userAgent);
		} catch (ServiceException e) {
			// A network failure becomes ERROR_NETWORK. Other ServiceExceptions leave null, which
			// is reported as ERROR_TECHNICAL.
			if (e instanceof NetworkException) {
				result = ResponseType.ERROR_NETWORK;
			}
		}
		
		return result;
	}

	// The result is a bare code: SERVICE_OK means success, and any other code is forwarded.
	protected void deliverResult(ResponseType result) {
		if (this.callback != null) {
			if (result != null && result.equals(ResponseType.SERVICE_OK)) {
				this.callback.onSuccess();
			} else if (result != null) {
				this.callback.onError(result);
			} else {
				this.callback.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object[] arg0) {
		return runSubmit((String[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ResponseType)result);
	}

}
