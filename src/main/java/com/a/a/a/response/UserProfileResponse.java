package com.a.a.a.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

public class UserProfileResponse {

	/*
	 * The status code
	 */
	private ResponseType getStatusCode;

	/**
	 * The status message
	 */
	private String statusMessage;

	/**
	 * The errors
	 */
	private List errors;

	/**
	 * a list of remarkable fields
	 */
	private List remarkableFields;

	/**
	 * the user profile information
	 */
	private PersonalInformationRest userProfile;

	/**
	 * Creates a user profile response message
	 * 
	 * @param stream
	 *            The content of the message
	 * @throws ServiceException
	 *             Thrown if the message is invalid
	 */
	public UserProfileResponse(final InputStream stream)
			throws ServiceException {
		this.parseResponse(ApiUtils.readStream(stream));
	}

	public UserProfileResponse(final ResponseType statusCode) {
		this.getStatusCode = statusCode;
	}

	private void parseResponse(final String content) throws ServiceException {
		final String str = content.replace("{}&& ", "");

		try {
			final JSONObject jsonResponse = new JSONObject(str)
					.getJSONObject("UserProfileInformationResponse");

			// extracts statusCode field
			setStatusCode(ResponseType.fromCode(jsonResponse
					.getString("statusCode")));

			// extracts statusMessage field
			setStatusMessage(jsonResponse.getString("statusMessage"));

			// read errors if status code is not Ok
			if (!ResponseType.SERVICE_OK.equals(getStatusCode)) {
				if (jsonResponse.has("errors")
						&& !jsonResponse.isNull("errors")) {
					final List errors = new ArrayList();
					// extracts errors content if exist
					final JSONArray jsonErrors = jsonResponse
							.getJSONArray("errors");

					for (int i = 0; i < jsonErrors.length(); i++) {
						final JSONObject jsonError = jsonErrors.getJSONObject(i);
						final ErrorDetail error = new ErrorDetail(jsonError);
						errors.add(error);
					}
					// Add all the errors
					setErrors(errors);
				}
			} else {

				if (jsonResponse.getJSONObject("userInformation") != null) {
					setUserProfile(new PersonalInformationRest(jsonResponse.getJSONObject("userInformation")
									.getJSONObject("UserProfileInformationRest")));
				}

				if (!jsonResponse.isNull("remarkableFields")) {
					final JSONArray fieldsJson = jsonResponse
							.getJSONArray("remarkableFields");
					final List remarquableList = new ArrayList();
					for (int i = 0; i < fieldsJson.length(); i++) {
						remarquableList.add(new RemarkableRest(fieldsJson
								.getJSONObject(i)));
					}
					setRemarkableFields(remarquableList);
				}
			}

		} catch (final JSONException e) {
			throw new DataException("Invalid JSON, exception : "
					+ e.getMessage());
		}
	}

	/**
	 * Returns the status code from the message
	 * 
	 * @return The status code of the message
	 */
	public ResponseType getStatusCode() {
		return this.getStatusCode;
	}

	/**
	 * Gets the user profile
	 * 
	 * @return The user profile
	 */
	public PersonalInformationRest getUserProfile() {
		return this.userProfile;
	}

	public void setUserProfile(final PersonalInformationRest userProfile) {
		this.userProfile = userProfile;
	}

	public void setStatusCode(final ResponseType getStatusCode) {
		this.getStatusCode = getStatusCode;
	}

	public void setStatusMessage(final String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setErrors(final List errors) {
		this.errors = errors;
	}

	public void setRemarkableFields(final List remarkableFields) {
		this.remarkableFields = remarkableFields;
	}

	@Override
	public String toString() {
		return "UserProfileResponse [statusCode=" + this.getStatusCode
				+ ", statusMessage=" + this.statusMessage + ", userProfile="
				+ this.userProfile + "]";
	}

}
