/*
 * Stand-in for the AT Internet tag SDK (com.at.ATTag, an analytics service), which no registry
 * serves. Written from the app's calls.
 * It does: keep the site set at init, give a visitor id kept in the app's preferences, and turn
 * each hit that ATParams sends into a hit URL, logged and put in the SDK's offline queue
 * (com.at.ATDbHelper, of the app's tree).
 * It does not: send hits anywhere (they stay queued).
 */
package com.at;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class ATTag {

	private static ATTag instance;

	private final Context context;
	private final String subdomain;
	private final String siteId;
	private final String appId;
	private boolean https;
	private ATDbHelper queue;

	private ATTag(Context context, String subdomain, String siteId, String appId) {
		this.context = context;
		this.subdomain = subdomain;
		this.siteId = siteId;
		this.appId = appId;
	}

	public static ATTag init(Context context, String subdomain, String siteId, String appId) {
		instance = new ATTag(context.getApplicationContext(), subdomain, siteId, appId);
		return instance;
	}

	/** The tag set up by init, or null before. */
	static ATTag getInstance() {
		return instance;
	}

	public void setModeHttps(boolean https) {
		this.https = https;
	}

	public String getUniqueId() {
		SharedPreferences preferences = context.getSharedPreferences("com.at.tag", Context.MODE_PRIVATE);
		String id = preferences.getString("unique_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("unique_id", id).commit();
		}
		return id;
	}

	/** Records one hit whose parameters (already encoded, each starting with '&') are given. */
	void send(String parameters) {
		String url = (https ? "https://" : "http://") + subdomain + "/hit?s=" + siteId + "&app=" + appId
				+ "&visitor=" + getUniqueId() + parameters;
		Log.i("ATTag", url);
		if (queue == null) queue = new ATDbHelper(context);
		queue.insertUrl(url);
	}
}
