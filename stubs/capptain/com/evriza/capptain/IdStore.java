/*
 * Stand-in for the SDK's id store, written from CapptainBinder: remembers the last id sent under
 * each key (info, location) in shared preferences so that an unchanged value is not sent again.
 */
package com.evriza.capptain;

import android.content.Context;
import android.content.SharedPreferences;

final class IdStore {

	private final SharedPreferences prefs;

	IdStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** True when id differs from the stored one and was stored. */
	boolean storeId(String key, String id) {
		if (id == null || id.equals(prefs.getString(key, null))) {
			return false;
		}
		prefs.edit().putString(key, id).commit();
		return true;
	}
}
