/*
 * Stand-in for the AT Internet tag SDK (com.at.ATParams), which no registry serves. Written from
 * the app's calls. Gathers one hit's page, page id, custom criteria and forms, and visitor status,
 * then hands it to ATTag as a page view (xt_sendTag) or a click (xt_click); before ATTag.init the
 * hit is only logged.
 */
package com.at;

import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ATParams {

	public enum clicType {
		navigation
	}

	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void setPage(String page) {
		values.put("page", page);
	}

	public void setPageID(String pageId, String chapter, String time) {
		values.put("page_id", pageId);
		values.put("chapter", chapter);
		values.put("time", time);
	}

	public void setCustomCritera(String index, String value) {
		values.put("crit" + index, value);
	}

	public void setCustomForm(String key, String value) {
		values.put(key, value);
	}

	public void setVisitorIdentified(boolean identified, String visitorId, String category) {
		values.put("identified", String.valueOf(identified));
		values.put("visitor_id", visitorId);
		values.put("visitor_category", category);
	}

	public void xt_sendTag() {
		send();
	}

	public void xt_click(String chapter, String name, clicType type) {
		values.put("click", type.name());
		values.put("click_chapter", chapter);
		values.put("click_name", name);
		send();
	}

	private void send() {
		StringBuilder parameters = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (entry.getValue() != null) parameters.append('&').append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
		}
		ATTag tag = ATTag.getInstance();
		if (tag != null) tag.send(parameters.toString()); else Log.i("ATParams", "tag not initialized: " + parameters);
	}
}
