/*
 * Parses the JSON reply to a profile update into a status code, an error list and, on success,
 * remarkable fields and a status message. The stream constructor reads the body through ApiUtils,
 * strips a marker and unwraps the UserProfileInformationResponse object, while the other
 * constructor only records a known status. Any JSONException raised while parsing surfaces as
 * DataException.
 */
package com.a.a.a.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

public class UserProfileUpdateResponse {

    /*
     * The status code
     */
    private ResponseType      statusCode;

    /**
     * The status message
     */
    private String            statusMessage;

    /**
     * The errors
     */
    private List              errors;

    /**
     * a list of remarkable fields
     */
    private List              remarkableFields;

    public UserProfileUpdateResponse(final InputStream stream) throws ServiceException {
        parseResponse(ApiUtils.readStream(stream));
    }

    public UserProfileUpdateResponse(final ResponseType statusCode) {
        this.statusCode = statusCode;
    }

    private void parseResponse(final String content) throws ServiceException {
        // replace drops every occurrence of "{}&& ", so "{}&& {"a":1}" becomes {"a":1} and parses
        // as an object.
        final String str = content.replace("{}&& ", "");
        ApiLog.logInfo("UserProfile", str);
        try {
            final JSONObject jsonResponse = new JSONObject(str).getJSONObject("UserProfileInformationResponse");

            // statusCode is mandatory: getString throws when it is absent, and its mapped value
            // picks the branch below.
            setStatusCode(ResponseType.fromCode(jsonResponse.getString("statusCode")));

            // extracts errors content if exist
            final List errors = new ArrayList();

            // isNull is true both for a missing key and for an explicit null, so either case
            // leaves errors as an empty list. After a stream parse getErrors never returns null,
            // but it does when the object is built from a status code.
            if (!jsonResponse.isNull("errors")) {
                final JSONArray jsonErrors = jsonResponse.getJSONArray("errors");

                for (int i = 0; i < jsonErrors.length(); i++) {
                    final JSONObject jsonError = jsonErrors.getJSONObject(i);
                    final ErrorDetail error = new ErrorDetail(jsonError);
                    errors.add(error);
                }
            }

            // Add all the errors
            setErrors(errors);

            // Only a SERVICE_OK reply has its remarkable fields and status message read; for any
            // other code statusMessage stays null.
            if (ResponseType.SERVICE_OK.equals(statusCode)) {

                if (!jsonResponse.isNull("remarkableFields")) {
                    final JSONArray fieldsJson = jsonResponse.getJSONArray("remarkableFields");
                    final List remarquableList = new ArrayList();
                    for (int i = 0; i < fieldsJson.length(); i++) {
                        remarquableList.add(new RemarkableRest(fieldsJson.getJSONObject(i)));
                    }
                    setRemarkableFields(remarquableList);
                }

                // statusMessage is required here: a SERVICE_OK reply without it is reported as
                // DataException.
                setStatusMessage(jsonResponse.getString("statusMessage"));
            }

        } catch (final JSONException e) {
            throw new DataException("Invalid JSON, exception : " + e.getMessage());
        }
    }

    public ResponseType getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(final ResponseType statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(final String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setErrors(final List errors) {
        this.errors = errors;
    }

    public List getErrors() {
        return this.errors;
    }

    public void setRemarkableFields(final List remarkableFields) {
        this.remarkableFields = remarkableFields;
    }

    @Override
    public String toString() {
        return "UserProfileUpdateResponse [statusCode=" + this.statusCode + ", statusMessage=" + this.statusMessage + ", errors=" + this.errors + "]";
    }

}
