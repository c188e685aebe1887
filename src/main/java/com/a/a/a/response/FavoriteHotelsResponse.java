/*
 * Parses the answer to a favourite hotel add or removal from a stream, or wraps a status code the
 * caller already has. The body is read whole, every "{}&& " is removed, and the inner
 * "FavoriteHotelsResponse" object gives the status and an optional message.
 */
package com.a.a.a.response;

import java.io.InputStream;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a favourite hotel add or removal: {"FavoriteHotelsResponse":{"statusCode","statusMessage"}}.
 */
public class FavoriteHotelsResponse {

	private ResponseType statusCode;

	private String statusMessage;

	/**
	 * Used when no answer was read, for example on a network error, so statusMessage stays null.
	 */
	public FavoriteHotelsResponse(ResponseType statusCode) {
		this.statusCode = statusCode;
	}

	public FavoriteHotelsResponse(InputStream stream) throws ServiceException {
		try {
			JSONObject json = new JSONObject(ApiUtils.readStream(stream).replace("{}&& ", "")).getJSONObject("FavoriteHotelsResponse");
			this.statusCode = ResponseType.fromCode(json.getString("statusCode"));
			this.statusMessage = json.optString("statusMessage", null);
		} catch (JSONException e) {
			// A malformed body, a missing wrapper or a missing statusCode all surface as one
			// DataException type.
			throw new DataException("Invalid JSON, exception : " + e.getMessage());
		}
	}

	public ResponseType getStatusCode() {
		return statusCode;
	}

	@Override
	public String toString() {
		return "FavoriteHotelsResponse [statusCode=" + statusCode + ", statusMessage=" + statusMessage + "]";
	}
}
