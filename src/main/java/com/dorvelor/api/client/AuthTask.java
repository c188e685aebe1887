/*
 * Registers an account on a background thread and reports the outcome to an ExtendedAuthCallback.
 * SessionManager.registerAccount packs twelve strings into execute. runAuthenticate unpacks them
 * and calls the auth service, and onPostExecute passes the response to deliverResult on the UI
 * thread.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

@SuppressWarnings("rawtypes")
class AuthTask extends AsyncTask {
	private ExtendedAuthCallback callback;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(ExtendedAuthCallback callback) {
		this.callback = callback;
		
		return this;
	}

	final SessionManager manager;

	AuthTask(SessionManager sessionManager) {
		super();
		
		this.manager = sessionManager;
	}
	
	/**
	 * Reads the twelve slots in the order registerAccount builds them, with lastName before
	 * firstName. The last three go through Boolean.valueOf, so any text other than "true" (in any
	 * case) becomes false.
	 */
	protected LoginResponse runAuthenticate(String... arg) {
		LoginResponse result = null;
		
		try {
			String email = arg[0];
			String password = arg[1];
			String salutation = arg[2];
			String lastName = arg[3];
			String firstName = arg[4];
			String countryCode = arg[5];
			String stateCode = arg[6];
			String phonePrefix = arg[7];
			String phoneNumber = arg[8];
			Boolean subscribeAHNewsletter = Boolean.valueOf(arg[9]); 
			Boolean subscribeAHNewsletterSMS = Boolean.valueOf(arg[10]);
			Boolean cguAccepted = Boolean.valueOf(arg[11]);
			
			result = this.manager.authService.registerAccount(email, password, salutation, lastName, firstName, countryCode, stateCode, phonePrefix, phoneNumber, subscribeAHNewsletter, subscribeAHNewsletterSMS, cguAccepted);
		} catch (ServiceException e) {
			// A network failure becomes an ERROR_NETWORK response. Any other ServiceException
			// leaves null, which deliverResult reports as ERROR_TECHNICAL.
			if (e instanceof NetworkException) {
				result = new LoginResponse(ResponseType.ERROR_NETWORK);
			} else {
				result = null;
			}
		}

		return result;
	}

	/**
	 * Only AUTH_OK counts as success; any other code is passed on together with the response's
	 * error list.
	 */
	protected void deliverResult(LoginResponse result) {
		if (this.callback != null) {
			if (result != null && result.getCode().equals(ResponseType.AUTH_OK)) {
				this.callback.onSuccess(result);
			} else if (result != null) {
				this.callback.onError(result.getCode(), result.getErrors());
			} else {
				this.callback.onError(ResponseType.ERROR_TECHNICAL, null);
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object[] arg0) {
		return runAuthenticate((String[])arg0);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((LoginResponse)result);
	}

}
