/*
 * Pairs a field name with an ErrorCode, taken either from a plain field name with a default code
 * or from a JSON error entry.
 */
package com.a.a.a.response;

import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDetail {

	// error field
	private String field = null;

	// error code
	private ErrorCode error = null;

	/**
	 * Constructor.
	 */
	public ErrorDetail(String field) {
		// A null argument throws NullPointerException here, and any field built this way gets the
		// code BDS_CODE_INVALID_UNKNOWN.
		setField(field.toString());
		setError(ErrorCode.BDS_CODE_INVALID_UNKNOWN);
	}

	/**
	 * Constructor.
	 * 
	 * @param object The JSON object.
	 * @throws ServiceException in case of error.
	 */
	public ErrorDetail(JSONObject object) throws ServiceException {
		try {
			// "error" is read only when "field" exists: an entry without "field" leaves both
			// values null, and one without "error" leaves the code null rather than using the
			// default.
			if (object.has("field")) {
				setField(object.getString("field"));
				if (object.has("error")) {
					String code = object.getString("error");
					setError(ErrorCode.fromKey(code));
				}
			}
		} catch (JSONException e) {
			throw new ServiceException("Invalid JSON, exception : " + e);
		}
	}

	public String getField() {
		return field;
	}

	public void setError(ErrorCode error) {
		this.error = error;
	}

	public void setField(String field) {
		this.field = field;
	}

	@Override
	public String toString() {
		return "ErrorRest [field=" + field + ", error=" + error + "]";
	}

}
