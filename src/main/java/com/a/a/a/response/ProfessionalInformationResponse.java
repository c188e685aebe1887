/*
 * Parses the professional data answer, or wraps a status code the caller already has. The nested
 * ProfessionalInformation is built only on SERVICE_OK, so callers check getStatusCode before
 * reading getProfessionalInformation, which is null otherwise.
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
 * The user's professional data:
 * {"ProfessionalInformationResponse":{"statusCode","statusMessage","professionalInformation":{"companyName"}}}
 * (professionalInformation only when the status is SERVICE_OK).
 */
public class ProfessionalInformationResponse {

	private ResponseType statusCode;

	private ProfessionalInformation professionalInformation;

	public ProfessionalInformationResponse(ResponseType statusCode) {
		this.statusCode = statusCode;
	}

	public ProfessionalInformationResponse(InputStream stream) throws ServiceException {
		try {
			JSONObject json = new JSONObject(ApiUtils.readStream(stream).replace("{}&& ", "")).getJSONObject("ProfessionalInformationResponse");
			this.statusCode = ResponseType.fromCode(json.getString("statusCode"));
			// Any other status leaves professionalInformation null; on SERVICE_OK a missing
			// professionalInformation object throws and becomes the DataException below.
			if (ResponseType.SERVICE_OK.equals(statusCode)) {
				this.professionalInformation = new ProfessionalInformation(json.getJSONObject("professionalInformation"));
			}
		} catch (JSONException e) {
			throw new DataException("Invalid JSON, exception : " + e.getMessage());
		}
	}

	public ResponseType getStatusCode() {
		return statusCode;
	}

	public ProfessionalInformation getProfessionalInformation() {
		return professionalInformation;
	}

	/**
	 * Holds only the company name; its constructor is package-private, so only code in this
	 * package can create it.
	 */
	public static class ProfessionalInformation {

		private final String companyName;

		ProfessionalInformation(JSONObject json) throws JSONException {
			this.companyName = ApiUtils.getNullableString(json, "companyName");
		}

		public String getCompanyName() {
			return companyName;
		}
	}
}
