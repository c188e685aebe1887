/*
 * Maps service response code strings to constants. fromCode compares codes ignoring case, so
 * "12000-100B" resolves to AUTH_IN_PROCESS, and any input it cannot match becomes
 * SERVICE_TECHNICAL_ERROR.
 */
package com.dorvelor.api.util;

/**
 * Response codes returned by the service calls
 */

public enum ResponseType {
	
	AUTH_OK("12000-100"),
	AUTH_IN_PROCESS("12000-100b"),
	AUTH_FAILED("12000-110"),
	AUTH_VALIDATION_FAILED("12000-120"),
	AUTH_SESSION_FAILED("12000-130"),
	AUTH_BLOCKED_ACCOUNT("12000-140"),
	AUTH_LOGIN_APP_BLOCK("12000-150"),
	AUTH_UNKNOWN_USER("12000-160"),
	
	BDS_CODE_SERVICE_UNAVAILABLE("12000-11"),
	BDS_CODE_INVALID_DATA("12000-60"),
	BDS_CODE_PERMISSION_DENIED("12000-80"),
	
	BDS_CODE_CREATE_ACCOUNT_ALREADY_EXISTS("12000-300"),
	BDS_CODE_CREATE_LOGIN_ALREADY_EXISTS("12000-310"),
	BDS_CODE_CREATE_EMAIL_BLOCKED("12000-320"),
	BDS_CODE_CREATE_EMAIL_FORBIDDEN("12000-330"),
	BDS_CODE_CREATE_EMAIL_EQUALS_PASSWORD("12000-340"),
	BDS_CODE_CREATE_EMAIL_UNKNOWN("12000-350"),
	BDS_CODE_CREATE_INVALID_DATA("12000-360"),
	BDS_CODE_CREATE_ENROLLEMENT_FAILED("12000-370"),
	BDS_CODE_CREATE_CGU_UNACCEPTED("12000-380"),
	
	SERVICE_OK("12000-00"),
	SERVICE_ERROR("12000-10"),
	SERVICE_INVALID_TOKEN("12000-20"),
	SERVICE_MAX_HOTELS_NUMBER_REACHED("12000-40"),
	SERVICE_AUTH_ERROR("12000-70"),
	SERVICE_AUTH_COOKIE_KO("12000-911"),
	SERVICE_TECHNICAL_ERROR("12000-99"),
	
	LOGOUT_OK("12000-200"),

	/**
	 * These two carry empty codes, so fromCode never returns them; callers must use them directly.
	 */
	ERROR_NETWORK(""),
	ERROR_TECHNICAL("");

	private String code;

	private ResponseType(String code){
		this.code = code;
	}

	public static ResponseType fromCode(String code) {
		// A null code skips the error log and falls straight through to SERVICE_TECHNICAL_ERROR.
		if (code != null) {
			for (ResponseType c : ResponseType.values()) {
				// The emptiness test stops an empty input from matching ERROR_NETWORK or
				// ERROR_TECHNICAL. An empty input is instead logged as illegal and mapped to
				// SERVICE_TECHNICAL_ERROR.
				if (!c.getCode().isEmpty() && code.equalsIgnoreCase(c.getCode())) {
					return c;
				} 
			}

			ApiLog.logError("ApiResponseType", "Illegal Argument : "+code);
		}

		return ResponseType.SERVICE_TECHNICAL_ERROR;
	}


	public String getCode() {
		return code;
	}

}
