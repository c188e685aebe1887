/*
 * Stand-in for the SDK's bundle serializer, written from its callers (event extras, app info,
 * device info): the bundle as a JSON object text.
 */
package com.evriza.capptain.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleToJSON {

	public static String toString(Bundle bundle) {
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				json.put(key, JSONObject.wrap(bundle.get(key)));
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return json.toString();
	}
}
