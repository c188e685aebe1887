/*
 * Builds one country's name, phone prefix and state map from a JSON object. The constructor reads
 * the two strings, then merges the key/value pairs of every object in the "states" array into one
 * map. Any JSON failure becomes a DataException.
 */
package com.a.a.a.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.dorvelor.api.exception.DataException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Country Information.
 * 
 * It contains
 *  - Name
 *  - Phone prefix
 *  - the provinces (map)
 */
public class CountryInfo implements Serializable {

    // Country name
    private String name = null;

    // Country phone prefix
    private String phonePrefix = null;

    // Province list
    private Map states = null;

    /**
     * Constructor.
     */
    public CountryInfo() {

    }

    /**
     * Constructor.
     * 
     * @param jsonObject The JSON object.
     * @throws DataException In case of problem
     */
    public CountryInfo(JSONObject jsonObject) throws DataException {
        try {
            setName(jsonObject.getString("name"));
            setPhonePrefix(jsonObject.getString("phonePrefix"));
            // A missing "states" key throws, while an empty array gives an empty map rather than
            // null.
            JSONArray jsonStates = jsonObject.getJSONArray("states");
            // A plain HashMap does not keep the JSON order of the states.
            HashMap map = new HashMap();

            for (int i = 0; i < jsonStates.length(); i++) {
                JSONObject object = jsonStates.getJSONObject(i);
                @SuppressWarnings("unchecked")
                Iterator<String> keys = object.keys();
                // A key repeated across array elements keeps its last value; for example
                // [{"A":"x"},{"A":"y"}] gives A=y.
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = object.getString(key);
                    map.put(key, value);
                }
            }
            setStates(map);
        } catch (JSONException e) {
            // Only the message of the JSON exception is carried over.
            throw new DataException("Invalid JSON, exception : " + e.getMessage());
        }
    }

    public String getName() {
        return name;
    }

    public void setStates(Map states) {
        this.states = states;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public Map getStates() {
        return states;
    }
}
