package fr.dorvelor.core.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the strings of the arrays stored under the given keys
 */
public class KeyListParser extends ResponseParser {
	private String[] keys;

	/**
	 * Return the strings of all the arrays found under the keys
	 */
	public ArrayList parseKeyLists(Object source) throws JSONException {
		// setKeys must be called first. Absent keys are skipped, strings are appended in key
		// order, and duplicates are kept.
		JSONObject jparent = (JSONObject) source;
		ArrayList result = new ArrayList();
		for (int k = 0; k < keys.length; k++) {
			if (jparent.has(keys[k])) {
				// A present key must hold an array, or JSONException is thrown.
				JSONArray jlist = jparent.getJSONArray(keys[k]);
				for (int j = 0; j < jlist.length(); j++) {
					result.add(jlist.getString(j));
				}
			}
		}
		return result;
	}

	/**
	 * @param keys the keys to read
	 */
	public void setKeys(String[] keys) {
		this.keys = keys;
	}
	
	@Override
	public Object parse(Object source) throws JSONException {
		return parseKeyLists(source);
	}
}
