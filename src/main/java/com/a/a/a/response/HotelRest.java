/*
 * Builds a serializable hotel from one JSON object; Lombok's @Getter generates a getter for each
 * of the five final fields, which Booking reads.
 */
package com.a.a.a.response;

import java.io.Serializable;

import com.dorvelor.api.util.ApiUtils;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hotel of a booking order or of a favourite: {"code":"<rid>","name","brand","city","country"}.
 */
@Getter
public class HotelRest implements Serializable {

	private final String code;

	private final String name;

	private final String brand;

	private final String city;

	private final String country;

	/**
	 * All five fields go through ApiUtils.getNullableString, so how a missing key comes out is
	 * decided there.
	 */
	public HotelRest(JSONObject json) throws JSONException {
		this.code = ApiUtils.getNullableString(json, "code");
		this.name = ApiUtils.getNullableString(json, "name");
		this.brand = ApiUtils.getNullableString(json, "brand");
		this.city = ApiUtils.getNullableString(json, "city");
		this.country = ApiUtils.getNullableString(json, "country");
	}
}
