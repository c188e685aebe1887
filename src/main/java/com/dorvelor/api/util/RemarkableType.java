/*
 * Pairs each remarkable user state with a dotted string key; fromKey scans values() in declaration
 * order and returns the first case-insensitive match.
 */
package com.dorvelor.api.util;

/**
 * Remarkable type enum 
 */
public enum RemarkableType {
	REMARKABLE_USER_EMAIL_VALIDATION_NEEDED("user.email.validation.needed"),
	REMARKABLE_USER_PROFILE_BOOKING_DISABLED("booking.disabled"),
	REMARKABLE_USER_PROFILE_LCAH_DISABLED("lcah.disabled"),
	/**
	 * Its own key also matches directly, so "remarkable.unknown" and any unmatched key give the
	 * same result.
	 */
	REMARKABLE_UNKNOWN("remarkable.unknown");

	private String key;

	private RemarkableType(String key){
		this.key = key;
	}

	/**
	 * Same lookup rules as ErrorCode.fromKey, with REMARKABLE_UNKNOWN for unknown keys.
	 */
	public static RemarkableType fromKey(String key) {
		RemarkableType result = null;

		if (key == null) {
			throw new IllegalArgumentException();
		}
		else{
			for (RemarkableType c : RemarkableType.values()) {
				if (key.equalsIgnoreCase(c.getKey())) {
					result = c;
					break;
				} 
			}

			if (result == null) {
				result = REMARKABLE_UNKNOWN;
			}
		}

		return result;
	}
	
	
	public String getKey() {
		return key;
	}


}
