package com.a.a.a.response;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Content : {"ReferentielResponse" : { "statusCode" : "" "statusMessage":"", "countryInfos":[{ "FR": { "name":"",
 * "phonePrefix" : "", "states":[...] } }] }
 */
public class CountryInfosResponse {

    // response status code
    private ResponseType statusCode = null;

    // response status message
    private String statusMessage = null;

    // country identified by the country Code
    private LinkedHashMap countryInfos = null;

    /**
     * Constructor.
     * 
     * @param type
     */
    public CountryInfosResponse(ResponseType type) {
        this.statusCode = type;
    }

    /**
     * Constructor taking the stream content as param and filling the object.
     * 
     * @param input The json stream.
     * @throws DataException
     */
    public CountryInfosResponse(InputStream input) throws DataException {
        String jsonTxt = ApiUtils.readStream(input);
        parse(jsonTxt);
    }

    /**
     * Fill the values from the JSON string passed as param.
     * 
     * @param jsonTxt The json string.
     */
    private void parse(String jsonTxt) throws DataException {
        // Removes every "{}&& " so the text starts with the response object.
        jsonTxt = jsonTxt.replace("{}&& ", "");
        try {
            JSONObject jsonResp = new JSONObject(jsonTxt);
            JSONObject auth = jsonResp.getJSONObject("ReferentielResponse");
            setStatusCode(ResponseType.fromCode(auth.getString("statusCode")));
            // statusMessage is optional and null when absent.
            setStatusMessage(auth.has("statusMessage") ? auth.getString("statusMessage") : null);
            // The map is only stored on SERVICE_OK. Otherwise countryInfos stays null.
            LinkedHashMap map = new LinkedHashMap();
            if (ResponseType.SERVICE_OK.equals(this.statusCode)) {

                JSONArray countryObjects = auth.getJSONArray("countryInfos");
                // we parse the json array.
                for (int j = 0; j < countryObjects.length(); j++) {
                    JSONObject object = countryObjects.getJSONObject(j);
                    // we get the keys
                    @SuppressWarnings("unchecked")
                    Iterator<String> iterator = object.keys();
                    // One element may carry several country codes, each becoming its own
                    // CountryInfo. A repeated code overwrites the earlier entry but keeps its
                    // position.
                    while (iterator.hasNext()) {
                        // key is the country code (alpha-2)
                        String key = iterator.next();
                        // the country info object
                        // we put the country info in the map
                        map.put(key, new CountryInfo(object.getJSONObject(key)));
                    }
                }
                // Order follows the array; within one element it follows keys(). CountryInfo
                // reports its own malformed content as DataException.
                setCountryInfos(map);
            }
        } catch (JSONException e) {
            throw new DataException("Invalid JSON, exception : " + e.getMessage());
        }
    }

    public ResponseType getStatusCode() {
        return statusCode;
    }

    public void setCountryInfos(LinkedHashMap countryInfos) {
        this.countryInfos = countryInfos;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStatusCode(ResponseType statusCode) {
        this.statusCode = statusCode;
    }

    public LinkedHashMap getCountryInfos() {
        return this.countryInfos;
    }
}
