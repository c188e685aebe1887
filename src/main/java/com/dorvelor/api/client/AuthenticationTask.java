/*
 * Fetches the user's bookings on an AsyncTask worker thread through the session store, then
 * reports the outcome to a FetchCallback on the UI thread. Two boolean flags arrive as the execute
 * arguments. onPostExecute picks onSuccess for SERVICE_OK and onError for any other status or a
 * missing response.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.BookingResponse;

class AuthenticationTask extends AsyncTask<String, Void, BookingResponse> {
	
	final SessionManager apiClient;
	private FetchCallback listener;

	/**
	 * Creates an AuthenticationTask
	 */
	AuthenticationTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	/**
	 * Initialize WebService result listener
	 */
	public AsyncTask<String, Void, BookingResponse> setListener(FetchCallback listener) {
		this.listener = listener;
		return this;
	}

	protected BookingResponse requestInBackground(String... params) {
		BookingResponse response = null;

		try {
			// execute must pass at least two strings. Boolean.valueOf gives true only for "true"
			// in any letter case, so null or any other text becomes false.
			Boolean nextBooking = Boolean.valueOf(params[0]);
			Boolean onlineCheckInAvailableNowOnly = Boolean.valueOf(params[1]);

			response = this.apiClient.sessionStore.getBookings(nextBooking, onlineCheckInAvailableNowOnly);
		} catch (ServiceException exc) {
			// Only network failures become an ERROR_NETWORK response. Any other ServiceException
			// leaves the response null, which is later reported as ERROR_TECHNICAL.
			if (exc instanceof NetworkException) {
				response = new BookingResponse(ResponseType.ERROR_NETWORK);
			}
		}

		return response;
	}

	/**
	 * Nothing is reported when no listener was set.
	 */
	protected void notifyResult(BookingResponse reponse) {
		if (listener != null) {			
			if (reponse != null
				&& reponse.getStatusCode().equals(ResponseType.SERVICE_OK)) {
				listener.onSuccess(reponse);
			} else if (reponse != null) {
				listener.onError(reponse.getStatusCode());
			} else {
				listener.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}

	@Override
	protected BookingResponse doInBackground(String... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(BookingResponse result) {
		notifyResult(result);
	}

}
