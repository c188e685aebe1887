/*
 * Loads the list of civilities from extraService on a worker thread, and reports it to a
 * TieringListener on the UI thread. The execute arguments are never used.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.CivilitiesResponse;

class TieringTask extends AsyncTask<String, Void, CivilitiesResponse> {

	final SessionManager apiClient;
	private TieringListener listener;

	/**
	 * Creates an TieringTask
	 */
	TieringTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	/**
	 * Initialize WebService result listener
	 */
	public AsyncTask<String, Void, CivilitiesResponse> setListener(TieringListener listener) {
		// Returns this so execute can follow directly. The listener is only read on the UI thread
		// after the request ends.
		this.listener = listener;
		return this;
	}

	protected CivilitiesResponse requestInBackground(String... params) {
		CivilitiesResponse response = null;

		try {
			response = this.apiClient.extraService.getCivilities();
		} catch (ServiceException exc) {
			// Only a NetworkException produces a response, ERROR_NETWORK. Other ServiceExceptions
			// leave null, reported as ERROR_TECHNICAL.
			if (exc instanceof NetworkException) {
				response = new CivilitiesResponse(ResponseType.ERROR_NETWORK);
			}
		}
		return response;
	}

	/**
	 * SERVICE_OK leads to onSuccess, any other status to onError with that status, and a null
	 * response to onError with ERROR_TECHNICAL. Nothing is sent without a listener.
	 */
	protected void notifyResult(CivilitiesResponse reponse) {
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
	protected CivilitiesResponse doInBackground(String... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(CivilitiesResponse result) {
		notifyResult(result);
	}
}
