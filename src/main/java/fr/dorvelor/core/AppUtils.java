/*
 * Provides static helpers for Android screens: reading a stream into UTF-8 text, hiding the soft
 * keyboard, starting call and mail intents, checking data and operator connectivity, testing blank
 * strings, reading the screen size and the app version name. Several helpers catch exceptions in
 * empty blocks, so a failure gives null, a fallback value or no visible effect instead of an
 * exception. Screen width and height are held in static fields, shared by every caller in the
 * process, once first read.
 */
package fr.dorvelor.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class AppUtils {

	/**
	 * A value below 1 means "not read yet"; after the first positive read the cached size is
	 * returned for the life of the process, even if the display metrics change later.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	public static String readStreamToString(InputStream is) {
		// Stays null when reading throws, so callers must handle a null result; the stream is not
		// closed here and remains the caller's to close.
		String result = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			int n;
			// read() may fill fewer than 4096 bytes, so only the first n are copied; -1 marks the
			// end of the stream.
			while ((n = is.read(bytes)) != -1) {
				out.write(bytes, 0, n);
			}
			result = decodeUtf8(out.toByteArray());

		} catch (Exception e) {
		}

		return result;
	}

	public static String decodeUtf8(byte[] bytes) {
		String utf8 = null;
		try {
			// Java platforms are required to support UTF-8, and the fallback decodes with the
			// platform default charset only if that lookup fails.
			utf8 = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			utf8 = new String(bytes);

		}
		return utf8;
	}

	/**
	 * Hide keyboard.
	 * 
	 * @param activity
	 *            the activity
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() is null when no view holds focus, and then there is no window
			// token to hide the keyboard from.
			if (imm != null && activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dial phone number.
	 * 
	 * @param context
	 *            the context
	 * @param phoneNumber
	 *            the phone number
	 */
	public static void dialPhoneNumber(Context context, String phoneNumber) {
		String uri = "tel:" + phoneNumber;
		// ACTION_CALL places the call directly instead of opening the dialer and needs the
		// CALL_PHONE permission; a failure to start it is swallowed below.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
		try {
			context.startActivity(callIntent);
		} catch (Exception e) {

		}

	}

	// Internet?
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo() returns null when there is no active network, which the first
	    // check guards before isConnected() is read.
	    return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnected();
	}

	// Connectivity SMS/Call?
	public static Boolean hasNetworkOperator(Context context) {
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// An empty operator code means no mobile operator is registered; the boxed Boolean
		// returned here is never null.
		return tManager.getNetworkOperator() != null && !tManager.getNetworkOperator().equals("");
	}
	
	/* checker une chaine vide ou nulle*/
	public static boolean isNullOrEmpty(String message){
		// Only four exact values count as empty: null, "", one space and the literal text "null";
		// so "  " (two spaces) or " a" return false.
		return (message==null || message.equals("") || message.equals(" ") || message.equals("null"));
	}
	
	
	/*screen size*/
	public static int getScreenWidth(Context ctx) {
		if (screenWidth < 1)
			screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		return screenWidth;
	}
	
	public static int getScreenHeight(Context ctx) {
		if (screenHeight < 1)
			screenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
		return screenHeight;
	}
	
	// Send mail
	public static void sendEmail(Context context, String email){
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    // The message/rfc822 type narrows the chooser to apps that handle mail, and EXTRA_EMAIL
	    // takes an array of recipients, here just one.
	    intent.setType("message/rfc822");
	    intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{email});

	    try {
	    	context.startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (Exception e) {
		}
	    
	}
	  
	  
	/**
	 * Return user application version.
	 * 
	 * @param context
	 *            the context
	 * @return the app version name
	 */
	public static String getAppVersionName(Context context) {
		// "???" is returned when the package lookup fails; if the lookup succeeds, versionName is
		// returned as given.
		String version = "???";

		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			version = pInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}

		return version;
	}
	
	
}
