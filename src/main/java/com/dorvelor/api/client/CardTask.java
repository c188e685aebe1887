/*
 * Asks userStore for the customer cards usable for a booking on a worker thread, and passes the
 * result to a CardListener on the UI thread. The arguments given to execute are never read.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.CustomerCardsResponse;

class CardTask extends AsyncTask<String, Void, CustomerCardsResponse> {

	final SessionManager apiClient;
	private CardListener listener;

	/**
	 * Creates an CardTask
	 */
	CardTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	/**
	 * Initialize WebService result listener
	 */
	public AsyncTask<String, Void, CustomerCardsResponse> setListener(CardListener listener) {
		// Returns this so the caller can chain execute. The listener is needed only by the time
		// onPostExecute runs.
		this.listener = listener;
		return this;
	}

	protected CustomerCardsResponse requestInBackground(String... params) {
		CustomerCardsResponse response = null;

		try {
			response = this.apiClient.userStore.getCustomerCardsForBooking();
		} catch (ServiceException exc) {
			// Only a NetworkException is turned into a response, ERROR_NETWORK. Other
			// ServiceExceptions give null, which surfaces as ERROR_TECHNICAL.
			if (exc instanceof NetworkException) {
				response = new CustomerCardsResponse(ResponseType.ERROR_NETWORK);
			}
		}

		return response;
	}

	/**
	 * SERVICE_OK calls onSuccess, any other status calls onError with that status, and a null
	 * response calls onError with ERROR_TECHNICAL. With no listener set, nothing happens.
	 */
	protected void notifyResult(CustomerCardsResponse reponse) {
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
	protected CustomerCardsResponse doInBackground(String... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(CustomerCardsResponse result) {
		notifyResult(result);
	}

}
