/*
 * Parses a reference-data reply of civility codes into one insertion-ordered map. The stream
 * constructor reads the body, and parse strips the "{}&& " marker and reads "ReferentielResponse"
 * for the status and an optional message. Only when the status is SERVICE_OK does it merge every
 * element of "civilityCodes" into the map. The ResponseType constructor sets only the status.
 */
package com.a.a.a.response;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CivilitiesResponse {

    // response status code
    private ResponseType statusCode = null;

    // response status message
    private String statusMessage = null;

    // civilities list
    private LinkedHashMap civilities = null;

    /**
     * Constructor.
     * 
     * @param responseType The response type.
     */
    public CivilitiesResponse(ResponseType responseType) {
        this.statusCode = responseType;
    }

    /**
     * Constructor.
     * 
     * @param input The json stream.
     * @throws DataException
     */
    public CivilitiesResponse(InputStream input) throws DataException {
        String jsonTxt = ApiUtils.readStream(input);
        parse(jsonTxt);
    }

    /**
     * Parsing the json answer.
     * 
     * @param jsonTxt The string json answer.
     * @throws DataException
     */
    private void parse(String jsonTxt) throws DataException {
        jsonTxt = jsonTxt.replace("{}&& ", "");
        try {
            JSONObject jsonResp = new JSONObject(jsonTxt);
            JSONObject auth = jsonResp.getJSONObject("ReferentielResponse");
            setStatusCode(ResponseType.fromCode(auth.getString("statusCode")));
            // The message is optional here, and an absent key leaves it null instead of throwing.
            setStatusMessage(auth.has("statusMessage") ? auth.getString("statusMessage") : null);

            // The map is always created but only stored when the status is SERVICE_OK; otherwise
            // civilities stays null.
            LinkedHashMap code = new LinkedHashMap();
            if (ResponseType.SERVICE_OK.equals(this.statusCode)) {
                JSONArray civilities = auth.getJSONArray("civilityCodes");
                for (int i = 0; i < civilities.length(); i++) {
                    JSONObject object = civilities.getJSONObject(i);
                    @SuppressWarnings("unchecked")
                    Iterator<String> keys = object.keys();
                    // Every key of every element goes into one map, so [{"A":"x"},{"A":"y"}] gives
                    // a single entry A=y, which keeps the position where A was first inserted.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = object.getString(key);
                        code.put(key, value);
                    }
                }
                setCivilities(code);
            }
        } catch (JSONException e) {
            // Only the exception message is kept, not its class name.
            throw new DataException("Invalid JSON, exception : " + e.getMessage());
        }
    }

    public ResponseType getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(ResponseType statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setCivilities(LinkedHashMap civilities) {
        this.civilities = civilities;
    }

    /**
     * The declared type is HashMap, but the object is the LinkedHashMap, so iterating it still
     * follows insertion order.
     */
    public HashMap getCivilities() {
        return civilities;
    }

    @Override
    public String toString() {
        return "CivilitiesResponse [statusCode=" + statusCode + ", statusMessage=" + statusMessage + ", civilities="
                + civilities + "]";
    }
}
