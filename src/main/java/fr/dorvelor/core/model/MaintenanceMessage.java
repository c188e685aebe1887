package fr.dorvelor.core.model;

import org.json.JSONObject;

/**
 * Maintenance message (ReferenceParser). The message file holds the texts, one object per message
 * key with one text per language: {"1": {"fr": "...", "en": "..."}, ...}. The app config gives
 * the keys to show ("1;2", the value) and the web site to offer (the key).
 */
public class MaintenanceMessage {
	private JSONObject messages;
	private String key;
	private String value;

	public void populate(JSONObject messages) {
		this.messages = messages;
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

	public String getWebsiteUrl() {
		return key;
	}

	/**
	 * The text of a message in a language, "" when either is missing.
	 */
	public String getMessage(String messageKey, String language) {
		JSONObject texts = messages == null ? null : messages.optJSONObject(messageKey);
		return texts == null ? "" : texts.optString(language);
	}
}
