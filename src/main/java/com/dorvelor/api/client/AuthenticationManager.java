package com.dorvelor.api.client;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.CookieManager;

import com.a.a.a.service.HttpService;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ApiUtils;
import com.hotel.api.config.AppConfig;
import com.hotel.api.config.HostSetting;

import org.apache.http.cookie.Cookie;

/**
 * Holds the session: the service ticket (kt2bds) that every web service call carries, the CAS
 * cookie kept in the WebView cookie store (where CookieLoginTask restores the session from), and
 * the app's identity. The app starts it with init (ContainerActivity names it ApiClient).
 */
public class AuthenticationManager {

	private static AuthenticationManager instance;

	private Context context;

	private String userAgent;

	private String serviceTicket;

	public static AuthenticationManager getInstance() {
		if (instance == null) {
			instance = new AuthenticationManager();
		}
		return instance;
	}

	/**
	 * The package name is the appId of every call; lang is the language of the web services.
	 */
	public static void init(Context context, String lang) {
		getInstance().context = context.getApplicationContext();
		getInstance().userAgent = ApiUtils.getUserAgent(context);
		AppConfig.setSessionId(context.getPackageName());
		AppConfig.setLanguage(lang);
	}

	/**
	 * Logs in again from the stored CAS cookie, if any; the answer goes to the callback.
	 */
	public void restoreSessionAsync(AuthCallback callback) throws ServiceException {
		SessionManager.getInstance().restoreSession(callback);
	}

	/**
	 * The same flag as SessionManager.isLoggedIn: set by a login that succeeded, cleared by logout.
	 */
	public boolean isLoggedIn() throws ServiceException {
		return SessionManager.getInstance().isLoggedIn();
	}

	public String getAndroidId() throws ServiceException {
		if (context == null) {
			throw new ServiceException("init was not called");
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getServiceTicket() {
		return serviceTicket;
	}

	public void setServiceTicket(String serviceTicket) {
		this.serviceTicket = serviceTicket;
	}

	/**
	 * After a login: registers this device for the user, with the group apps installed on it.
	 */
	public void refreshSession() {
		try {
			SessionManager.getInstance().loadAppList(context, new DeviceUpdateListener(this, getAndroidId(), AppConfig.getHeadersAsString(), userAgent));
		} catch (ServiceException e) {
			ApiLog.logError("AuthenticationManager", "device not registered: " + e.getMessage());
		}
	}

	public void clearSession() {
		this.serviceTicket = null;
	}

	/**
	 * With remember-me, copies the CAS cookie into the WebView cookie store, which outlives the app.
	 */
	public void saveCookie(Boolean rememberMe) {
		for (Cookie cookie : HttpService.cookieStore.getCookies()) {
			if (rememberMe && "CASTGC".equals(cookie.getName())) {
				// under the host the web pages reach (the CAS pages set it there too)
				String url = HostSetting.route(AppConfig.getAuthenticationUrl());
				CookieManager.getInstance().setCookie(url, "CASTGC=" + cookie.getValue() + "; path=" + Uri.parse(url).getPath() + "; max-age=7776000");
			}
		}
	}
}
