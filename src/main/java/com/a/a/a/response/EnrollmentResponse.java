/*
 * Reads an enrollment reply: status and message from "LcahEnrollementResponse" and, only when the
 * status is not SERVICE_OK, a list of ErrorDetail objects taken from the optional "errors" array.
 * On success errors stays null. On failure it is always a list, empty when "errors" is absent or
 * JSON null. The ResponseType constructor sets only the status.
 */
package com.a.a.a.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnrollmentResponse {

	// response status code
	private ResponseType statusCode = null;

	// response status message
	private String statusMessage = null;

	// error list
	private List errors = null;

	/**
	 * Constructor.
	 * 
	 * @param statusCode
	 */
	public EnrollmentResponse(ResponseType statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Constructor.
	 * 
	 * @param stream
	 *            The json stream.
	 * @throws ServiceException
	 */
	public EnrollmentResponse(InputStream stream) throws ServiceException {
		String jsonTxt = ApiUtils.readStream(stream);
		parse(jsonTxt);
	}

	/**
	 * parse the json and fill the enrollment object.
	 * 
	 * @param jsonTxt
	 *            The json.
	 * @throws ServiceException
	 */
	private void parse(String jsonTxt) throws ServiceException {
		jsonTxt = jsonTxt.replace("{}&& ", "");
		// The entire body is logged at info level before parsing.
		ApiLog.logInfo("EnrollementResponse", "JSON : " + jsonTxt);
		try {
			JSONObject jsonResp = new JSONObject(jsonTxt);
			JSONObject object = jsonResp.getJSONObject("LcahEnrollementResponse");
			setStatusCode(ResponseType.fromCode(object.getString("statusCode")));
			setStatusMessage(object.getString("statusMessage"));

			// Unlike the other replies, the details are read only when the status is not
			// SERVICE_OK.
			if (!(ResponseType.SERVICE_OK.equals(this.statusCode))) {
				this.errors = new ArrayList();
				// isNull covers both an absent key and a JSON null, and in either case the list
				// stays empty.
				if (!object.isNull("errors")) {
    				JSONArray jsonErrorArray = object.getJSONArray("errors");
    				//we conver the json errors
        			for (int i = 0; i < jsonErrorArray.length(); i++){
        			    // Each element goes through ErrorDetail(JSONObject), which accepts entries
        			    // that lack "field" or "error".
        			    this.errors.add(new ErrorDetail(jsonErrorArray.getJSONObject(i)));
        			}
				}

			}

		} catch (JSONException e) {
			throw new DataException("Invalid JSON, exception : " + e.getMessage());
		}
	}

	public ResponseType getStatusCode() {
		return statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setStatusCode(ResponseType statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Returns null after a successful reply, so callers should check the status first.
	 */
	public List getErrors() {
		return errors;
	}

	public String toString() {
		return "EnrollementResponse [statusCode=" + statusCode + ", statusMessage=" + statusMessage + ", errors="
				+ errors + "]";
	}

}
