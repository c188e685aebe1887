/*
 * Fetches the user profile in the background and gives it to a TicketCallback on the main thread;
 * it works like ServiceTask, with onTicket receiving SERVICE_OK answers.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.UserProfileResponse;

/**
 * Reads the user's profile off the main thread; the params passed to execute are ignored.
 */
class TicketTask extends AsyncTask<String, Void, UserProfileResponse> {

	final SessionManager apiClient;
	private TicketCallback listener;

	TicketTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	public AsyncTask<String, Void, UserProfileResponse> setListener(TicketCallback listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected UserProfileResponse doInBackground(String... params) {
		UserProfileResponse response = null;

		try {
			response = this.apiClient.bookingService.getUserProfile();
		} catch (ServiceException exc) {
			// Only network failures become a response; other ServiceExceptions leave null, which
			// is reported as ERROR_TECHNICAL.
			if (exc instanceof NetworkException) {
				response = new UserProfileResponse(ResponseType.ERROR_NETWORK);
			}
		}

		return response;
	}

	@Override
	protected void onPostExecute(UserProfileResponse reponse) {
		if (listener != null) {
			// A network failure arrives as ERROR_NETWORK through the second branch, since its
			// status is not SERVICE_OK.
			if (reponse != null && reponse.getStatusCode().equals(ResponseType.SERVICE_OK)) {
				listener.onTicket(reponse);
			} else if (reponse != null) {
				listener.onError(reponse.getStatusCode());
			} else {
				listener.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}
}
