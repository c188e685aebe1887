/*
 * Updates the user profile on a background thread and reports to a ServiceListener on the UI
 * thread. SessionManager.updateUserProfile packs seventeen strings into execute.
 * runExtendedService unpacks them by position and calls the manager's bookingService, and
 * deliverResult sorts the response into success or error. The listener must be set with
 * setCallback before execute.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.UserProfileUpdateResponse;

@SuppressWarnings("rawtypes")
class ExtendedServiceTask extends AsyncTask {
	private ServiceListener callback;
	
	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(ServiceListener callback) {
		this.callback = callback;
		
		return this;
	}

	/**
	 * Held so that the background work can reach the shared service instances.
	 */
	final SessionManager manager;

	ExtendedServiceTask(SessionManager sessionManager) {
		super();
		
		this.manager = sessionManager;
	}
	
	/**
	 * The argument order must match the array built by updateUserProfile. All seventeen must
	 * be present, or indexing throws.
	 */
	protected UserProfileUpdateResponse runExtendedService(String... arg) {
		UserProfileUpdateResponse result = null;
		
		// The values stay strings here and are passed on without conversion.
		try {
			String salutation = arg[0];
			String firstName = arg[1];
			String lastName = arg[2];
			String email = arg[3];
			String phonePrefix = arg[4];
			String phoneNumber = arg[5];
			String dateOfBirth = arg[6];
			String address1 = arg[7];
			String address2 = arg[8];
			String extensionAddress = arg[9];
			String zipCode = arg[10];
			String city = arg[11];
			String stateCode = arg[12];
			String countryCode = arg[13];
			String companyName = arg[14];
			String companyCode = arg[15];
			String contractNumber = arg[16];

			result = this.manager.bookingService.updateUserProfile(salutation, firstName, lastName, email, phonePrefix, phoneNumber, dateOfBirth, address1, address2, extensionAddress, zipCode, city, stateCode, countryCode, companyName, companyCode, contractNumber);
		} catch (ServiceException e) {
			// A network failure is turned into an ERROR_NETWORK response, so the listener sees its
			// own code. Other ServiceExceptions leave null.
			if (e instanceof NetworkException) {
				result = new UserProfileUpdateResponse(ResponseType.ERROR_NETWORK);
			} else {
				result = null;
			}
		}
		
		return result;
	}

	/**
	 * Success means status SERVICE_OK. A response with any other code passes its error list to
	 * onError, and a null response gives ERROR_TECHNICAL with no messages.
	 */
	protected void deliverResult(UserProfileUpdateResponse result) {
		if (this.callback != null) {
			if (result != null && result.getStatusCode().equals(ResponseType.SERVICE_OK)) {
				this.callback.onSuccess(result);
			} else if (result != null) {
				this.callback.onError(result.getStatusCode(), result.getErrors());
			} else {
				this.callback.onError(ResponseType.ERROR_TECHNICAL, null);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return runExtendedService((String[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((UserProfileUpdateResponse)result);
	}

}
