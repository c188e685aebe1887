package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.EnrollmentResponse;

/**
 * Submits an enrollment through the profile service. The outcome goes to a ProfileCallback.
 */
@SuppressWarnings("rawtypes")
class ProfileTask extends AsyncTask {
	private ProfileCallback callback;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(ProfileCallback callback) {
		this.callback = callback;
		
		return this;
	}

	final SessionManager manager;

	ProfileTask(SessionManager sessionManager) {
		super();
		
		this.manager = sessionManager;
	}
	
	/**
	 * Reads fourteen positional arguments in the order submitProfile builds them. The service call
	 * below takes them in a different order.
	 */
	protected EnrollmentResponse runProfileUpdate(String... arg) {
		EnrollmentResponse result = null;

		try {
			String email = arg[0];
			String password = arg[1];
			String confirmation = arg[2];
			String customerId = arg[3];
			String optin = arg[4];
			String title = arg[5];
			String firstName = arg[6];
			String lastName = arg[7];
			String city = arg[8];
			String cityNumber = arg[9];
			String country = arg[10];
			// Boolean.valueOf gives true only for "true" in any case. null or any other text gives
			// false.
			Boolean emailOptin = Boolean.valueOf(arg[11]);
			Boolean minilettersOptin = Boolean.valueOf(arg[12]);
			Boolean phoneOptin = Boolean.valueOf(arg[13]);

			result = this.manager.profileService.getEnrollment(email, password, confirmation, firstName, lastName, city, cityNumber, optin, title, customerId, country, emailOptin, minilettersOptin, phoneOptin);
		} catch (ServiceException e) {
			if (e instanceof NetworkException) {
				result = new EnrollmentResponse(ResponseType.ERROR_NETWORK);
			} else {
				// Other failures become null, which reaches the callback as ERROR_TECHNICAL with
				// no messages.
				result = null;
			}
		}
		
		return result;
	}

	protected void deliverResult(EnrollmentResponse result) {
		if (this.callback != null) {
			// Only SERVICE_OK counts as success. Any other code is passed on with the response's
			// errors.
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
		return runProfileUpdate((String[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((EnrollmentResponse)result);
	}

}
