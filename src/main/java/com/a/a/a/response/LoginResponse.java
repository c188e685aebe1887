/*
 * Turns a CAS login, logout or account creation answer into a status code and, on failure, a list
 * of field errors. The stream constructor unwraps the "LoginResponse" object through read and then
 * parses it; LoginResult runs both steps itself so it can take the token from the same object.
 */
package com.a.a.a.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the CAS login, logout and account creation calls:
 * {"LoginResponse":{"statusCode":"12000-100","statusMessage":"...","token":"...","errors":[{"field","error"}]}}
 * (token only on a login that succeeded, errors only on a failure).
 */
public class LoginResponse {

	private ResponseType code;

	/**
	 * Stays null when the answer has no "errors" array; otherwise it holds one ErrorDetail per
	 * entry, in array order.
	 */
	private List errors;

	public LoginResponse(ResponseType code) {
		this.code = code;
	}

	public LoginResponse(InputStream stream) throws ServiceException {
		this(read(stream));
	}

	LoginResponse(JSONObject json) throws ServiceException {
		// The null default means a missing statusCode reaches fromCode as null instead of
		// throwing.
		this.code = ResponseType.fromCode(json.optString("statusCode", null));
		try {
			JSONArray list = json.optJSONArray("errors");
			if (list != null) {
				this.errors = new ArrayList();
				for (int i = 0; i < list.length(); i++) {
					this.errors.add(new ErrorDetail(list.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			throw new DataException("Invalid JSON, exception : " + e.getMessage());
		}
	}

	/**
	 * Reads the "LoginResponse" object of a stream, after the "{}&& " prefix.
	 */
	static JSONObject read(InputStream stream) throws ServiceException {
		try {
			return new JSONObject(ApiUtils.readStream(stream).replace("{}&& ", "")).getJSONObject("LoginResponse");
		} catch (JSONException e) {
			throw new DataException("Invalid JSON, exception : " + e.getMessage());
		}
	}

	public ResponseType getCode() {
		return code;
	}

	public List getErrors() {
		return errors;
	}
}
