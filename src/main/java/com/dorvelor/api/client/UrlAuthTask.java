/*
 * Checks a redirect URL on a background thread and, when the user is logged in, runs a host login
 * for it. It then reports to a UrlAuthListener on the UI thread. The URL is kept in a field so
 * that deliverResult can hand it back on success.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;
import android.os.Handler;

import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("rawtypes")
class UrlAuthTask extends AsyncTask {
	final SessionManager manager;
	private UrlAuthListener callback;
	private String url;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(UrlAuthListener callback) {
		this.callback = callback;
		
		return this;
	}

	UrlAuthTask(SessionManager sessionManager) {
		super();
		
		this.manager = sessionManager;
	}
	
	protected LoginResponse runUrlAuth(String... arg) {
		LoginResponse result = null;
		URL inputUrl;
		
		// A URL that does not parse ends in AUTH_FAILED before any login is attempted.
		try {
			inputUrl = new URL(arg[0]);
			this.url = arg[0];
		} catch (MalformedURLException e1) {
			return new LoginResponse(ResponseType.AUTH_FAILED);
		}
		
		// Without a session no login is attempted, and the result is AUTH_OK.
		if (! SessionManager.getInstance().isLoggedIn().booleanValue()) {
			result = new LoginResponse(ResponseType.AUTH_OK);
		}
		else {
			try {
				result = this.manager.authService.loginWithHost( inputUrl.getProtocol()+"://"+inputUrl.getHost() );
			} catch (ServiceException e) {
				if (e instanceof NetworkException) {
					result = new LoginResponse(ResponseType.ERROR_NETWORK);
				}
			}
		}
		
		return result;
	}

	protected void deliverResult(LoginResponse result) {
		if (this.callback != null) {
			if (result != null && result.getCode().equals(ResponseType.AUTH_OK)) {
				this.callback.onSuccess(url);
			} else if (result != null && result.getCode().equals(ResponseType.AUTH_IN_PROCESS)) {
				// AUTH_IN_PROCESS also counts as success, but it schedules RelogRunnable on the UI
				// thread's looper, since this Handler is created in onPostExecute.
				Handler handler = new Handler();
				
				// force a new login on the mobile site after five minutes
				handler.postDelayed(new RelogRunnable(this), 300000L);
				
				this.callback.onSuccess(url);
			} else if (result != null) {
				this.callback.onError(result.getCode());
			} else {
				this.callback.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return runUrlAuth((String[])arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((LoginResponse)result);
	}

}
