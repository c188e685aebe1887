package fr.dorvelor.core.model;

import org.json.JSONObject;

/**
 * Maintenance message (ReferenceParser). The message file holds the texts, one object per message
 * key with one text per language, and the web sites by name: {"messages": {"1": {"fr": "...",
 * "en": "..."}}, "redirections": {"site": "http://..."}}. The app config gives the keys of the
 * texts to show ("1;2", the value) and the name of the site to offer (the key).
 */
public class MaintenanceMessage {
	private JSONObject messages;
	private JSONObject redirections;
	private String key;
	private String value;

	public void populate(JSONObject file) {
		messages = file.optJSONObject("messages");
		redirections = file.optJSONObject("redirections");
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMessageKeys() {
		return value;
	}

	/**
	 * The site named by the key, null when there is none.
	 */
	public String getWebsiteUrl() {
		return redirections == null || key == null ? null : redirections.optString(key, null);
	}

	/**
	 * The text of a message in a language, "" when either is missing.
	 */
	public String getMessage(String messageKey, String language) {
		JSONObject texts = messages == null ? null : messages.optJSONObject(messageKey);
		return texts == null ? "" : texts.optString(language);
	}
}
