/*
 * Fetches country information from extraService on a worker thread, and delivers it to a
 * PointsListener on the UI thread. The strings passed to execute are ignored.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.CountryInfosResponse;

class PointsTask extends AsyncTask<String, Void, CountryInfosResponse> {

	final SessionManager apiClient;
	private PointsListener listener;

	/**
	 * Creates an PointsTask
	 */
	PointsTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	/**
	 * Initialize WebService result listener
	 */
	public AsyncTask<String, Void, CountryInfosResponse> setListener(PointsListener listener) {
		// Returns the task for chaining into execute. The listener must be in place before
		// onPostExecute runs, or the result is dropped.
		this.listener = listener;
		return this;
	}

	protected CountryInfosResponse requestInBackground(String... params) {
		CountryInfosResponse response = null;

		try {
			response = this.apiClient.extraService.getCountryInfos();
		} catch (ServiceException exc) {
			// A network failure maps to ERROR_NETWORK. Any other ServiceException yields null,
			// which is reported as ERROR_TECHNICAL.
			if (exc instanceof NetworkException) {
				response = new CountryInfosResponse(ResponseType.ERROR_NETWORK);
			}
		}

		return response;
	}

	/**
	 * The listener's onSuccess is called only for SERVICE_OK. Other statuses go to onError as they
	 * are, and a null response goes as ERROR_TECHNICAL.
	 */
	protected void notifyResult(CountryInfosResponse reponse) {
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
	protected CountryInfosResponse doInBackground(String... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(CountryInfosResponse result) {
		notifyResult(result);
	}

}
