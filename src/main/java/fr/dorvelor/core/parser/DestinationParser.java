/*
 * Maps a JSON array of destination objects to Destination entries, copying the country and city
 * codes and labels in array order; a missing key in any entry aborts the whole parse with a
 * JSONException.
 */
package fr.dorvelor.core.parser;

import java.util.ArrayList;

import fr.dorvelor.core.model.Destination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationParser extends ResponseParser {
	public ArrayList parseDestinations(Object source) throws JSONException {
		// The cast fails for anything but a JSONArray.
		JSONArray jlists = (JSONArray) source;
		ArrayList rlist = new ArrayList();
		for (int i = 0; i < jlists.length(); i++) {
			Destination dest = new Destination();
			JSONObject opts = jlists.getJSONObject(i);
			dest.setCountryCode(opts.getString("countryCode"));
			dest.setCountryLabel(opts.getString("countryLabel"));
			dest.setCityCode(opts.getString("cityCode"));
			dest.setCityLabel(opts.getString("cityLabel"));
			rlist.add(dest);
		}

		return rlist;
	}

	@Override
	public Object parse(Object source) throws JSONException {
		return parseDestinations(source);
	}
}
