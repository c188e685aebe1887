package com.hotel.api.config;

import java.util.HashMap;
import java.util.Set;

/**
 * Class AppConfig. Allows to set some global settings.
 */

public class AppConfig {

	/**
	 * Process-wide static settings. Once enableDebug is called, debug stays on, since nothing here
	 * resets it.
	 */
	private static Boolean debug = false;

	private static String prefix = "rec1-";
	private static String sessionId = null;
	private static HashMap headers = new HashMap();
	
	public static String language = "en";
	
	/**
	 * Gets the base url for WebServices
	 * 
	 * @return 	Base url according to debug mode
	 */
	public static String getBaseUrl() {
		// With debug on and prefix "rec1-", the host gets "rec1-" in front of it; with debug off
		// the prefix is ignored.
		return debug ? "https://" + prefix + "secure.hotelapi-ws.example/" : "https://secure.hotelapi-ws.example/";
	}

	/**
	 * Put specific header for WebServices call.
	 * 
	 * @param 	String key - header's key
	 * @param 	String value - header's value
	 * 
	 * @return 	String value of last header with same key
	 */
	public static String putHeader(String key, String value) {
		return (String) AppConfig.headers.put(key, value);
	}
	
	/**
	 * Sets the SessionId. Only the first call takes effect.
	 * 
	 * @deprecated
	 * @param 	String sessionId - specific sessionId
	 */
	@Deprecated
	public static void setSessionId(String sessionId) {
		// The first non-null id wins and later calls are ignored; passing null leaves it unset, so
		// a later call can still set it.
		if(AppConfig.sessionId == null) {
			AppConfig.sessionId = sessionId;
			com.dorvelor.api.util.PushConfig.setPushPrefix(sessionId);
		}
	}
	/**
	 * Gets repository url.
	 * 
	 * @return 	repository url
	 */
	public static String getRepositoryUrl() {
		return "http://repos.hotelapi.example/ecom/mobileapps/" ;
	}

	/**
	 * Sets WebService call language.
	 * 
	 * @param 	String language - language code
	 */
	public static void setLanguage(String language) {
		AppConfig.language = language;
	}


	/**
	 * Gets authentication url for CAS.
	 * 
	 * @return 	authentication url
	 */
	public static String getAuthenticationUrl() {
		// In debug mode, an empty prefix or one starting with "pre" still gets the production CAS
		// url; any other prefix gets the dev one.
		return debug ?
				(!"".equals(prefix) && !prefix.startsWith("pre") ? "https://dev-authentication.hotelapi.example/cas/"
                        : "https://authentication.hotelapi.example/cas/")
				: "https://authentication.hotelapi.example/cas/";
	}

	/**
	 * Sets context prefix for specific test environments.
	 */
	public static void setPrefix(String prefix) {
		AppConfig.prefix = prefix;
	}

	/**
	 * Allows to connect to test environments and to debug WebServices calls.
	 */
	public static void enableDebug() {
		AppConfig.debug = true;
	}

	/**
	 * Gets sessionId from currently running App
	 */
	public static String getSessionId() {
		return AppConfig.sessionId;
	}

	/**
	 * Gets WebService call headers
	 */
	public static String getHeadersAsString() {
		
		StringBuilder builder = new StringBuilder();
		String value;
		
		// HashMap order is unspecified, so header order may vary. For example, {a=1, b=null}
		// yields "a:1&b:" or "b:&a:1".
		for(String key : (Set<String>) AppConfig.headers.keySet()) {
			if(builder.length() > 0) {
				builder.append("&");
			}
			
			value = (String) AppConfig.headers.get(key);
			builder.append(key).append(":").append(value == null ? "" : value);
		}
		return builder.toString();
	}

	/**
	 * Method getActivePrefix
	 * 
	 * @return 	prefix in debug mode, empty string otherwise
	 */
	public static String getActivePrefix() {
		// Same rule as getBaseUrl: the prefix only counts while debug is on.
		return debug ? prefix : "";
	}

	/**
	 * Method isDebug
	 * 
	 * @return 	debug mode
	 */
	public static Boolean isDebug() {
		return debug;
	}

}
