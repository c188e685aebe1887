/*
 * Keeps four on/off settings in one private preference store named "PREFS". Each setting has a
 * setter that writes its key and a getter that reads it back with a built-in default when the key
 * has never been written. USE_C_TEMP, USE_BUSINESS_ACCOUNT and USE_NOTIFICATION default to true,
 * and SAVE_CALENDAR defaults to false.
 */
package fr.dorvelor.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	
	
	public static void setUseCTemp(Context context, boolean value){
		// commit() writes to storage synchronously on the calling thread and returns a success
		// flag, which is dropped here; the setters of the other three settings follow the same
		// pattern.
		getPreferences(context).edit().putBoolean("USE_C_TEMP", value).commit();
		
	}
	public static boolean getUseCTemp(Context context){
		return getPreferences(context).getBoolean("USE_C_TEMP", true);
	}
	
	public static void setSaveCalendar(Context context, boolean value){
		getPreferences(context).edit().putBoolean("SAVE_CALENDAR", value).commit();
		
	}
	public static boolean getSaveCalendar(Context context){
		// This is the only setting that defaults to false, so it reads as off until
		// setSaveCalendar(context, true) has been called.
		return getPreferences(context).getBoolean("SAVE_CALENDAR", false);
	}
	
	public static void setUseBusinessAccount(Context context, boolean value){
		getPreferences(context).edit().putBoolean("USE_BUSINESS_ACCOUNT", value).commit();
		
	}
	public static boolean getUseBusinessAccount(Context context){
		return getPreferences(context).getBoolean("USE_BUSINESS_ACCOUNT", true);
	}
	
	public static void setUseNotification(Context context, boolean value){
		getPreferences(context).edit().putBoolean("USE_NOTIFICATION", value).commit();
		
	}
	public static boolean getUseNotification(Context context){
		return getPreferences(context).getBoolean("USE_NOTIFICATION", true);
	}
	
	private static SharedPreferences getPreferences(Context context){
		// Every getter and setter goes through this lookup by the same name and mode, so all four
		// keys share one store.
		return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}

	
	
}
