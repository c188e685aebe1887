/*
 * Maps the user's profile object into final fields, with Lombok generating a getter for each.
 * Strings go through ApiUtils.getNullableString, the two counters and the member flag use the
 * org.json opt methods, and the favourite hotels are unwrapped from their array into
 * FavoriteHotelRest objects. Everything is read in the one constructor pass.
 */
package com.a.a.a.response;

import java.util.ArrayList;
import java.util.List;

import com.dorvelor.api.util.ApiUtils;
import com.service.api.client.response.FavoriteHotelRest;

import lombok.Getter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile, read from "UserProfileInformationRest": the keys are the field names below
 * (the keys of a profile update, plus civility, country, state, currentTiering, pmId,
 * bookingsCount, LCAHPoints, member and favoriteHotels: [{"FavoriteHotelRest":{...}}]).
 */
@Getter
public class PersonalInformationRest {

	private final String address1;
	private final String address2;
	private final String birthDate;
	private final int bookingsCount;
	private final String city;
	private final String civility;
	private final String civilityCode;
	private final String country;
	private final String countryCode;
	private final String currentTiering;
	private final String email;
	private final String extensionAddress;
	/**
	 * Initialised at declaration rather than in the constructor, so it is an empty list when the
	 * profile has no favoriteHotels array; the constructor only appends to it.
	 */
	private final List favoriteHotels = new ArrayList();
	private final String firstName;
	private final String lastName;
	private final int LCAHPoints;
	private final Boolean member;
	private final String phoneNumber;
	private final String phonePrefix;
	private final String pmId;
	private final String state;
	private final String stateCode;
	private final String zipCode;
	private final String companyId;
	private final String companyName;
	private final String contracts;

	public PersonalInformationRest(JSONObject json) throws JSONException {
		this.address1 = ApiUtils.getNullableString(json, "address1");
		this.address2 = ApiUtils.getNullableString(json, "address2");
		this.birthDate = ApiUtils.getNullableString(json, "birthDate");
		// optInt gives 0 when bookingsCount is missing or not a number, so 0 can mean either no
		// bookings or no value; LCAHPoints behaves the same.
		this.bookingsCount = json.optInt("bookingsCount");
		this.city = ApiUtils.getNullableString(json, "city");
		this.civility = ApiUtils.getNullableString(json, "civility");
		this.civilityCode = ApiUtils.getNullableString(json, "civilityCode");
		this.country = ApiUtils.getNullableString(json, "country");
		this.countryCode = ApiUtils.getNullableString(json, "countryCode");
		this.currentTiering = ApiUtils.getNullableString(json, "currentTiering");
		this.email = ApiUtils.getNullableString(json, "email");
		this.extensionAddress = ApiUtils.getNullableString(json, "extensionAddress");
		JSONArray hotels = json.optJSONArray("favoriteHotels");
		// The null check sits in the loop condition so a missing array just skips the loop. Each
		// entry must wrap a "FavoriteHotelRest" object, as in
		// [{"FavoriteHotelRest":{"code":"...","name":"..."}}]; an entry without that key throws
		// JSONException out of the constructor.
		for (int i = 0; hotels != null && i < hotels.length(); i++) {
			favoriteHotels.add(new FavoriteHotelRest(hotels.getJSONObject(i).getJSONObject("FavoriteHotelRest")));
		}
		this.firstName = ApiUtils.getNullableString(json, "firstName");
		this.lastName = ApiUtils.getNullableString(json, "lastName");
		this.LCAHPoints = json.optInt("LCAHPoints");
		// optBoolean returns false for a missing or non-boolean value, so member is never null
		// although it is a Boolean, and isEnrolled can unbox it.
		this.member = json.optBoolean("member");
		this.phoneNumber = ApiUtils.getNullableString(json, "phoneNumber");
		this.phonePrefix = ApiUtils.getNullableString(json, "phonePrefix");
		this.pmId = ApiUtils.getNullableString(json, "pmId");
		this.state = ApiUtils.getNullableString(json, "state");
		this.stateCode = ApiUtils.getNullableString(json, "stateCode");
		this.zipCode = ApiUtils.getNullableString(json, "zipCode");
		this.companyId = ApiUtils.getNullableString(json, "companyId");
		this.companyName = ApiUtils.getNullableString(json, "companyName");
		this.contracts = ApiUtils.getNullableString(json, "contracts");
	}

	/**
	 * A member of the loyalty programme is enrolled.
	 */
	public boolean isEnrolled() {
		return member;
	}
}
