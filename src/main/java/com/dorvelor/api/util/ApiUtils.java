package com.dorvelor.api.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import com.dorvelor.api.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utils class for API
 */
public class ApiUtils {


	/**
	 * Returns the default WebView user agent, or an empty string if it cannot be read.
	 */
	public static String getUserAgent(Context ctx) {
		String ua = "";
		try {
			// Building a WebView can fail. Throwable is caught so that even Errors fall back to
			// the empty user agent.
			WebView webview = new WebView(ctx);
			WebSettings webSettings = webview.getSettings();
			ua = webSettings.getUserAgentString();
		} catch (Throwable th) {
			// fall back to an empty user agent
		}

		return ua;
	}
	
	/**
	 * Read a text form a input stream
	 */
	public static String readStream(InputStream in){
		// "\\A" matches only at the start of input, so next() returns the whole stream as one
		// token. An empty stream gives "".
		Scanner s = new Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}
	private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
	
	/**
	 * This method get a JSONObject and a String key then get a JSON value for the key and 
	 * if the value control if  Null
	 * 
	 * @param obj JSONObject reference for the value to get from
	 * @param key String key for the to get from
	 * @return if the value is not Null return the current JSON value else return a Null referece
	 * @throws JSONException 
	 */
	public static String getNullableString(JSONObject obj,String key) throws JSONException{
		  // Returns null when the key is missing or holds JSON null. Otherwise getString may still
		  // throw JSONException.
		  if(obj.isNull(key)) return null;
		  
		  return obj.getString(key);
	}
	/**
	 * 
	 * @param date date to parse
	 * @return parses a string dd/MM/yyyy and returns the Date which represents it
	 * @throws ServiceException if the date has an invalid format
	 */
	public static Date parseDate(String date) throws ServiceException {
		try {
			return shortDateFormat.parse(date);
		} catch (ParseException e) {
			// Only format errors are turned into ServiceException. The input is parsed as
			// day/month/year, so "16/09/2012" means 16 September.
			throw new ServiceException("Invalid date format " + date);
		}
	}
	
	private static final SimpleDateFormat cookieDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US);
	
	/**
	 * Parses a date in the format "Sun Sep 16 01:00:00 CEST 2012"
	 */
	public static Date parseCookieDate(String date) {	
		try {
			// Zone names are swapped before parsing, so "Sun Sep 16 01:00:00 UTC 2012" is parsed
			// as "... GMT 2012".
			date = date.replace("UTC", "GMT");
			date = date.replace("HNEC", "GMT");
			ApiLog.logInfo("ApiUtils", "Attempting to parse cookie date " + date);
			// US symbols are set on every call so that English day and month names parse.
			cookieDateFormat.setDateFormatSymbols(DateFormatSymbols.getInstance(Locale.US));
			return cookieDateFormat.parse(date);
		} catch (ParseException e) {
			ApiLog.logError("ApiUtils", "error parsing date " + date);
			// The checked ServiceException escapes undeclared. The outer throw is never reached
			// and only lets the method end in a throw.
			throw ApiUtils.<RuntimeException>throwUnchecked(new ServiceException(e.getMessage()));
		}

	}
	
	/**
	 * Throws a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
