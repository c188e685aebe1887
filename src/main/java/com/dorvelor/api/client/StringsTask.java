/*
 * Fetches the server info strings in the background and passes them, or an error code, to a
 * StringsCallback on the main thread.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;

/**
 * Reads the server information page off the main thread.
 */
class StringsTask extends AsyncTask<Void, Void, String[]> {

	final SessionManager apiClient;
	private StringsCallback listener;
	/**
	 * Set only when getServerInfo throws, then read in onPostExecute, which AsyncTask runs after
	 * doInBackground.
	 */
	private ResponseType error;

	StringsTask(SessionManager apiClient) {
		this.apiClient = apiClient;
	}

	public AsyncTask<Void, Void, String[]> setListener(StringsCallback listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		try {
			return this.apiClient.bookingService.getServerInfo();
		} catch (ServiceException exc) {
			// Unlike the other tasks, every failure is mapped here: network errors to
			// ERROR_NETWORK, any other ServiceException to ERROR_TECHNICAL.
			error = exc instanceof NetworkException ? ResponseType.ERROR_NETWORK : ResponseType.ERROR_TECHNICAL;
			return null;
		}
	}

	@Override
	protected void onPostExecute(String[] strings) {
		if (listener != null) {
			if (strings != null) {
				listener.onStrings(strings);
			} else {
				listener.onError(error);
			}
		}
	}
}
