package fr.dorvelor.core.parser;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigParser extends ResponseParser {
	private String appId = null;
	private String appName = null;

	/**
	 * source must be a JSONObject. Returns the terms flag paired with the version info.
	 */
	public Pair parseAppConfig(Object source) throws JSONException {

		JSONObject jsonObject = (JSONObject) source;
		// Defaults to true when the key is absent. A present value that is not a boolean throws
		// JSONException.
		Boolean accountCreationTCEnabled = true;
		if (jsonObject.has("accountCreationTCEnabled")) {
			accountCreationTCEnabled = jsonObject.getBoolean("accountCreationTCEnabled");
		}

		AppVersionInfo appVersionInfo = null;
		// Read only after setAppId with a non-null id, and mobileApps is then required. The second
		// value stays null otherwise, or when no entry has that id.
		if (appId != null) {
			JSONArray jArr = jsonObject.getJSONArray("mobileApps");
			// the entry whose id is this app's id is kept
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObj = (JSONObject) jArr.get(i);
				if (appId.equals(jObj.optString("id"))) {
					appVersionInfo = new AppVersionInfo(jObj);
				}
			}
		}

		return new Pair<Boolean, AppVersionInfo>(accountCreationTCEnabled, appVersionInfo);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public Object parse(Object source) throws JSONException {
		return parseAppConfig(source);
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

}
