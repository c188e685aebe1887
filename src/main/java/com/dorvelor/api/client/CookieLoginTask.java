/*
 * Restores a login on a background thread from the CAS ticket-granting cookie that the WebView
 * holds. runCookieAuth reads the WebView cookies for the authentication URL and copies the CASTGC
 * value into HttpService's shared cookie store. It then asks the auth service to log in through
 * CAS. deliverResult reports on the UI thread to an AuthCallback, which must be set with
 * setCallback before execute.
 */
package com.dorvelor.api.client;

import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.hotel.api.config.AppConfig;
import com.hotel.api.config.HostSetting;
import com.dorvelor.api.exception.NetworkException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;
import com.a.a.a.service.HttpService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import org.apache.http.impl.cookie.BasicClientCookie;

@SuppressWarnings("rawtypes")
class CookieLoginTask extends AsyncTask {
	
	final SessionManager manager;
	private AuthCallback callback;

	@SuppressWarnings("unchecked")
	public AsyncTask setCallback(AuthCallback callback) {
		this.callback = callback;

		return this;
	}

	CookieLoginTask(SessionManager sessionManager) {
		super();

		this.manager = sessionManager;
	}

	protected LoginResponse runCookieAuth(String... arg0) {
		LoginResponse result = null;

		// An existing session short-circuits to AUTH_OK, with no cookie lookup and no network
		// call.
		if (SessionManager.getInstance().isLoggedIn().booleanValue()) {
			result = new LoginResponse(ResponseType.AUTH_OK);
		} else {
			String cookies = CookieManager.getInstance().getCookie(
					HostSetting.route(AppConfig.getAuthenticationUrl()));

			// No cookies for the host, or no CASTGC among them, ends in AUTH_FAILED.
			if (cookies == null) {
				result = new LoginResponse(ResponseType.AUTH_FAILED);
			} else {
				// For example, "a=1; CASTGC=TGT-9" splits into "a=1" and " CASTGC=TGT-9", and the
				// second piece yields the value "TGT-9".
				String[] allCookies = cookies.split(";");
				String casCookie = null;
				String[] casCookieData;

				// extract the value of the CAS ticket-granting cookie
				for (String cookie : allCookies) {
					// Any cookie whose text contains this name matches, and if several match, the
					// last one wins. Only the first "=" splits, so the value may itself hold "=".
					if (cookie.contains("CASTGC")) {
						casCookieData = cookie.split("[=]", 2);

						if (casCookieData.length == 2) {
							casCookie = casCookieData[1];
						}
					}
				}

				if (casCookie == null) {
					result = new LoginResponse(ResponseType.AUTH_FAILED);
				} else {
					BasicClientCookie castgc = new BasicClientCookie("CASTGC",
							casCookie);

					// The /cas path stays only if the URL cannot be parsed. Otherwise the domain,
					// path and secure flag come from the authentication URL, and the cookie is
					// secure only for https.
					castgc.setPath("/cas");

					try {
						URL url = new URL(HostSetting.route(AppConfig.getAuthenticationUrl()));

						castgc.setDomain(url.getHost());
						castgc.setPath(url.getPath());
						castgc.setSecure("https".equals(url.getProtocol()));
					} catch (MalformedURLException e) {
						castgc.setDomain("authentication.example"); // default host in case of url conversion issue
					}

					// The copied cookie expires three months from the current time.
					Calendar cal = Calendar.getInstance();

					cal.add(Calendar.MONTH, 3);

					castgc.setExpiryDate(cal.getTime());

					HttpService.cookieStore.addCookie(castgc);

					// A non-network ServiceException leaves result null, which deliverResult
					// reports as ERROR_TECHNICAL.
					try {
						result = this.manager.authService.loginWithCas();
					} catch (ServiceException e) {
						if (e instanceof NetworkException) {
							result = new LoginResponse(
									ResponseType.ERROR_NETWORK);
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Only AUTH_OK is success. Other codes reach onError without messages, because AuthCallback
	 * takes only a code.
	 */
	protected void deliverResult(LoginResponse result) {
		if (this.callback != null) {
			if (result != null && result.getCode().equals(ResponseType.AUTH_OK)) {
				this.callback.onSuccess(result);
			} else if (result != null) {
				this.callback.onError(result.getCode());
			} else {
				this.callback.onError(ResponseType.ERROR_TECHNICAL);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return runCookieAuth((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((LoginResponse) result);
	}

}
