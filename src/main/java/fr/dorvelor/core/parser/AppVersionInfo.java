/*
 * Immutable snapshot of one app entry from a configuration response. The constructor copies each
 * recognised key of a JSON object into a final string field, and the getters hand back those
 * stored values unchanged. Values are read with optString, so a missing key yields an empty string
 * rather than an exception. Numeric settings such as search limits or delays stay as text for
 * callers to convert. Only the message key is looked up under two spellings.
 */
package fr.dorvelor.core.parser;

import org.json.JSONObject;

public class AppVersionInfo {
	/**
	 * All fields are final and assigned once in the constructor, so an instance never changes
	 * after parsing.
	 */
	private final String version;
	private final String id;
	private final String deviceOs;
	private final String name;
	private final String update;
	private final String message;
	private final String maintenance;
	private final String redirection;
	private final String searchDefaultAdult;
	private final String searchDefaultChild;
	private final String searchMaxAdult;
	private final String searchMaxChild;
	private final String searchMaxNight;
	private final String searchMaxPax;
	private final String searchChildAgeMax;
	private final String searchChildAgeDefault;
	private final String domainUrlCms;
	private final String domainUrlMobProfile;
	private final String domainUrlMobBooking;
	private final String domainUrlWebProfile;
	private final String domainUrlWebBooking;
	private final String sourceidDelay;
	private final String merchantidDelay;
	private final String codePromoDelay;

	/**
	 * Needs a non-null object; absent keys cause no exception here, because every read goes
	 * through has or optString.
	 */
	public AppVersionInfo(JSONObject json) {
		version = json.optString("version");
		id = json.optString("id");
		deviceOs = json.optString("device_os");
		name = json.optString("name");
		update = json.optString("update");
		// The lowercase key is checked first, so when both spellings are present the lowercase one
		// wins; with neither, message is empty.
		if(json.has("message")){
			message = json.optString("message");
		}else if(json.has("Message")){
			message = json.optString("Message");
		}else{
			message = "";
		}
		maintenance = json.optString("maintenance");
		redirection = json.optString("redirection");
		// Search limits and defaults arrive as strings; an empty value means the key was absent or
		// empty, so callers must handle that before parsing a number.
		searchDefaultAdult = json.optString("search_default_adult");
		searchDefaultChild = json.optString("search_default_child");
		searchMaxAdult = json.optString("search_max_adult");
		searchMaxChild = json.optString("search_max_child");
		searchMaxNight = json.optString("search_max_night");
		searchMaxPax = json.optString("search_max_pax");
		searchChildAgeMax = json.optString("search_child_age_max");
		searchChildAgeDefault = json.optString("search_child_age_default");
		domainUrlCms = json.optString("domain_url_cms");
		domainUrlMobProfile = json.optString("domain_url_mob_profile");
		domainUrlMobBooking = json.optString("domain_url_mob_booking");
		domainUrlWebProfile = json.optString("domain_url_web_profile");
		domainUrlWebBooking = json.optString("domain_url_web_booking");
		// Delay settings are kept as text, and no unit is attached to them here.
		sourceidDelay = json.optString("sourceid_delay");
		merchantidDelay = json.optString("merchantid_delay");
		codePromoDelay = json.optString("code_promo_delay");
	}

	public String getVersion() {
		return version;
	}

	public String getDeviceOs() {
		return deviceOs;
	}

	public String getUpdate() {
		return update;
	}

	public String getMaintenance() {
		return maintenance;
	}

	public String getRedirection() {
		return redirection;
	}

	public String getSearchDefaultAdult() {
		return searchDefaultAdult;
	}

	public String getSearchDefaultChild() {
		return searchDefaultChild;
	}

	public String getSearchMaxAdult() {
		return searchMaxAdult;
	}

	public String getSearchMaxChild() {
		return searchMaxChild;
	}

	public String getSearchMaxNight() {
		return searchMaxNight;
	}

	public String getSearchMaxPax() {
		return searchMaxPax;
	}

	public String getSearchChildAgeMax() {
		return searchChildAgeMax;
	}

	public String getSearchChildAgeDefault() {
		return searchChildAgeDefault;
	}

	public String getDomainUrlCms() {
		return domainUrlCms;
	}

	public String getDomainUrlMobProfile() {
		return domainUrlMobProfile;
	}

	public String getDomainUrlMobBooking() {
		return domainUrlMobBooking;
	}

	public String getSourceidDelay() {
		return sourceidDelay;
	}

	public String getMerchantidDelay() {
		return merchantidDelay;
	}

	public String getCodePromoDelay() {
		return codePromoDelay;
	}

	public String getMessage() {
		return message;
	}

}
