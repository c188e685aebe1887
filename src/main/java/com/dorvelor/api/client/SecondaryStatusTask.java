/*
 * Removes favourite hotels on a background thread and reports to a StatusCallback on the UI
 * thread. SessionManager.removeFavoriteHotels wraps the id array in a String[][].
 * runSecondaryStatus therefore gets the whole array as arg[0] and passes it to the manager's
 * stationService.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.FavoriteHotelsResponse;

@SuppressWarnings("rawtypes")
class SecondaryStatusTask extends AsyncTask {
	private StatusCallback callback;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(StatusCallback callback) {
		this.callback = callback;
		
		return this;
	}

	final SessionManager manager;

	SecondaryStatusTask(SessionManager sessionManager) {
		super();

		this.manager = sessionManager;
	}

	/**
	 * arg[0] is the whole hotelIds array passed to removeFavoriteHotels.
	 */
	protected FavoriteHotelsResponse runSecondaryStatus(String[]... arg) {
		FavoriteHotelsResponse result = null;

		try {
			result = this.manager.stationService.deleteFavoriteHotels(arg[0]);
		} catch (ServiceException e) {
			// A network failure becomes ERROR_NETWORK. Another ServiceException leaves null, which
			// is reported as ERROR_TECHNICAL.
			if (e instanceof NetworkException) {
				result = new FavoriteHotelsResponse(ResponseType.ERROR_NETWORK);
			}
		}

		return result;
	}

	/**
	 * The null check comes first, so getStatusCode is never called on null. Only SERVICE_OK counts
	 * as success.
	 */
	protected void deliverResult(FavoriteHotelsResponse result) {
		if (this.callback != null) {
			if (result == null) {
				this.callback.onError(ResponseType.ERROR_TECHNICAL);
			} else if (result.getStatusCode().equals(ResponseType.SERVICE_OK)) {
				this.callback.onSuccess(result);
			} else if (result != null) {
				this.callback.onError(result.getStatusCode());
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return runSecondaryStatus((String[][])arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((FavoriteHotelsResponse)result);
	}
}
