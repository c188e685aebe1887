/*
 * Pairs each error constant with a dotted string key and resolves keys back to constants by a
 * case-insensitive linear scan of values(). For example, fromKey("ERROR.UNKNOWN") returns
 * BDS_CODE_INVALID_UNKNOWN.
 */
package com.dorvelor.api.util;

/**
 * Error BDS codes enum 
 */
public enum ErrorCode {
	BDS_CODE_INVALID_ACTION_BLOCKED("error.requested.action.blocked"),
	BDS_CODE_INVALID_UNKNOWN("error.unknown"),
	BDS_CODE_INVALID_UNKNOWN_USER("error.email.unknown"),
	BDS_CODE_INVALID_MANDATORY_FIELD("error.field.mandatory"),
	BDS_CODE_INVALID_MAX_LENGTH_EXCEEDED("error.field.length.max"),
	BDS_CODE_INVALID_INVALID_FORMAT("error.field.format.invalid"),
	BDS_CODE_INVALID_INVALID_CHAR("error.field.character.invalid"),
	BDS_CODE_INVALID_EMAIL_BLOCKED("error.email.blocked"),
	BDS_CODE_INVALID_EMAIL_FORMAT("error.email.format.invalid"),
	BDS_CODE_INVALID_EMAIL_ALREADY_EXIST("error.email.already.exists"),
	BDS_CODE_INVALID_MEMBER_FIELD_DISABLED("error.user.lcahmember"),
	BDS_CODE_INVALID_CGU_UNACCEPTED("error.cgu.unaccepted"),
	BDS_CODE_INVALID_PROFESSIONAL_DATA("error.professionalData.get.failed"),
	BDS_CODE_INVALID_NON_LATIN_CHARACTER("error.non.latin.character");
		
		
	
	/**
	 * Set once by the constructor; each constant's key is distinct, so at most one constant can
	 * match a given key.
	 */
	private String key;

	private ErrorCode(String key){
		this.key = key;
	}
	
	/**
	 * Matches keys ignoring case. Throws IllegalArgumentException for a null key; a key no
	 * constant carries gives BDS_CODE_INVALID_UNKNOWN, so it never returns null.
	 */
	public static ErrorCode fromKey(String key) {
		ErrorCode result = null;
		
		if (key == null) {
			throw new IllegalArgumentException();
		}
		else{
			for (ErrorCode c : ErrorCode.values()) {
				// Because the match ignores case, "error.professionaldata.get.failed" resolves to
				// BDS_CODE_INVALID_PROFESSIONAL_DATA even though the stored key is mixed case.
				if (key.equalsIgnoreCase(c.getKey())) {
					result = c;
					break;
				} 
			}

			if (result == null) {
				result = BDS_CODE_INVALID_UNKNOWN;
			}
		}

		return result;
	}


	public String getKey() {
		return key;
	}

}
