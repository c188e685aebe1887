/*
 * Runs one authentication call on a background thread and reports the outcome to an AuthCallback
 * on the main thread. Subclasses override call and, where needed, successCode, while
 * doInBackground and onPostExecute stay shared. setListener returns the task so it can be chained
 * into execute; without a listener the result is dropped.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

/**
 * Logs in with a user name, a password and the remember-me flag ("true"/"false") off the main
 * thread. Only AUTH_OK reaches onSuccess. LogoutTask and CheckAuthTask run other calls the same way.
 */
class LoginTask extends AsyncTask<String, Void, LoginResponse> {

	final SessionManager apiClient;
	private AuthCallback listener;

	LoginTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	public AsyncTask<String, Void, LoginResponse> setListener(AuthCallback listener) {
		this.listener = listener;
		return this;
	}

	protected LoginResponse call(String... params) throws ServiceException {
		// params holds user name, password and "true"/"false"; Boolean.valueOf turns any other
		// text, including null, into false.
		return this.apiClient.authService.login(params[0], params[1], Boolean.valueOf(params[2]));
	}

	protected ResponseType successCode() {
		return ResponseType.AUTH_OK;
	}

	@Override
	protected LoginResponse doInBackground(String... params) {
		LoginResponse response = null;

		try {
			response = call(params);
		} catch (ServiceException exc) {
			if (exc instanceof NetworkException) {
				response = new LoginResponse(ResponseType.ERROR_NETWORK);
			}
		}

		return response;
	}

	@Override
	protected void onPostExecute(LoginResponse reponse) {
		if (listener != null) {
			if (reponse != null && reponse.getCode().equals(successCode())) {
				listener.onSuccess(reponse);
			} else if (reponse != null) {
				listener.onError(reponse.getCode());
			} else {
				listener.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}
}
