/*
 * Submits an enrolment on a background thread through the manager's profileService and reports to
 * a ProfileCallback on the UI thread. SessionManager.enrol builds the fourteen-string array,
 * runProfileUpdate unpacks it, and deliverResult checks the status code. setCallback must come
 * before execute.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.EnrollmentResponse;

@SuppressWarnings("rawtypes")
class ProfileTask extends AsyncTask {
	private ProfileCallback callback;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(ProfileCallback callback) {
		this.callback = callback;
		
		return this;
	}

	/**
	 * The singleton that created the task, holding the service objects.
	 */
	final SessionManager manager;

	ProfileTask(SessionManager sessionManager) {
		super();
		
		this.manager = sessionManager;
	}
	
	/**
	 * Reads fourteen positional arguments in the order enrol builds them. The service call
	 * below takes them in a different order.
	 */
	protected EnrollmentResponse runProfileUpdate(String... arg) {
		EnrollmentResponse result = null;

		try {
			String address1 = arg[0];
			String address2 = arg[1];
			String extensionAddress = arg[2];
			String companyName = arg[3];
			String phonePrefix = arg[4];
			String phoneNumber = arg[5];
			String zipCode = arg[6];
			String city = arg[7];
			String stateCode = arg[8];
			String countryCode = arg[9];
			String promotionCode = arg[10];
			// The three flags arrive as strings from Boolean.toString. Boolean.valueOf returns
			// true only for "true", ignoring case, so any other text becomes false.
			Boolean subscribeLCAHNewsletter = Boolean.valueOf(arg[11]);
			Boolean subscribeLCAHNewsletterSMS = Boolean.valueOf(arg[12]);
			Boolean cguAccepted = Boolean.valueOf(arg[13]);

			result = this.manager.profileService.getEnrollment(address1, address2, extensionAddress, zipCode, city, stateCode, countryCode, phonePrefix, phoneNumber, companyName, promotionCode, subscribeLCAHNewsletter, subscribeLCAHNewsletterSMS, cguAccepted);
		} catch (ServiceException e) {
			// A network failure becomes an ERROR_NETWORK response. Any other ServiceException
			// leaves null, which is reported as ERROR_TECHNICAL.
			if (e instanceof NetworkException) {
				result = new EnrollmentResponse(ResponseType.ERROR_NETWORK);
			} else {
				result = null;
			}
		}
		
		return result;
	}

	/**
	 * Only SERVICE_OK is success. For example, a response with another code reaches onError with
	 * that code and its error list.
	 */
	protected void deliverResult(EnrollmentResponse result) {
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
		return runProfileUpdate((String[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((EnrollmentResponse)result);
	}

}
