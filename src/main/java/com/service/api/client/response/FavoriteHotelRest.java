package com.service.api.client.response;

import com.a.a.a.response.HotelRest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A favourite hotel of the user's profile, with the fields of HotelRest.
 */
public class FavoriteHotelRest extends HotelRest {

	public FavoriteHotelRest(JSONObject json) throws JSONException {
		super(json);
	}
}
