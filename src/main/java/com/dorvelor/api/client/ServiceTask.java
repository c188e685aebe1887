/*
 * Fetches professional information through the SessionManager's bookingService in the background
 * and hands it to a CardStatusListener on the main thread, with the same success, status-error and
 * null-to-ERROR_TECHNICAL handling as LoginTask.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.ProfessionalInformationResponse;

/**
 * Reads the user's professional information off the main thread; the params passed to execute
 * are ignored.
 */
class ServiceTask extends AsyncTask<String, Void, ProfessionalInformationResponse> {

	final SessionManager apiClient;
	private CardStatusListener listener;

	ServiceTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	public AsyncTask<String, Void, ProfessionalInformationResponse> setListener(CardStatusListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected ProfessionalInformationResponse doInBackground(String... params) {
		ProfessionalInformationResponse response = null;

		try {
			response = this.apiClient.bookingService.getProfessionalInformation();
		} catch (ServiceException exc) {
			// A NetworkException becomes an ERROR_NETWORK response; other ServiceExceptions leave
			// null.
			if (exc instanceof NetworkException) {
				response = new ProfessionalInformationResponse(ResponseType.ERROR_NETWORK);
			}
		}

		return response;
	}

	@Override
	protected void onPostExecute(ProfessionalInformationResponse reponse) {
		if (listener != null) {
			// Only SERVICE_OK counts as success; ERROR_NETWORK and any failing status from the
			// server reach onError with that code, and null gives ERROR_TECHNICAL.
			if (reponse != null && reponse.getStatusCode().equals(ResponseType.SERVICE_OK)) {
				listener.onSuccess(reponse);
			} else if (reponse != null) {
				listener.onError(reponse.getStatusCode());
			} else {
				listener.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}
}
