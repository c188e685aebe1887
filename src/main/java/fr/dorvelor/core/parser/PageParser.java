/*
 * Builds a SearchFilter from one page JSON object: the page id, the title and the hideBack flag, a
 * list of action messages, and a parameter map holding parsed hotel search results and booking
 * history. Static helpers walk down the tree. Search results become a HotelList with currency,
 * service and ordering maps and hotel markers. Booking folders become BookingDetails with hotel,
 * bookings, periods and recipient. Most strings pass through decodeUrl, which URL-decodes them and
 * keeps the raw text when decoding fails. Required keys are read with get* and throw JSONException
 * when absent; optional ones use opt* or a has check.
 */
package fr.dorvelor.core.parser;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import fr.dorvelor.core.model.BookingDetails;
import fr.dorvelor.core.model.BookingItem;
import fr.dorvelor.core.model.Hotel;
import fr.dorvelor.core.model.HotelInfo;
import fr.dorvelor.core.model.HotelList;
import fr.dorvelor.core.model.Recipient;
import fr.dorvelor.core.model.SearchFilter;
import fr.dorvelor.core.model.StayPeriod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageParser extends ResponseParser {

	/**
	 * 
	 * @param source JSONObject
	 * @return the parsed page
	 */
	public SearchFilter parsePage(Object source) throws JSONException {
		SearchFilter result = new SearchFilter();
		JSONObject jparent = (JSONObject) source;

		// pageId and pageTitle are required; the page parse fails without them.
		result.setCode(decodeUrl(jparent.getString("pageId")));
		result.setLabel(decodeUrl(jparent.getString("pageTitle")));
		// hideBack defaults to false when absent or unreadable as a boolean, and it is stored
		// through setActive.
		result.setActive(jparent.optBoolean("hideBack", false));

		ArrayList items = new ArrayList();

		// get the action messages
		if (jparent.has("actionMessages")) {
			// optJSONArray returns null when the value is not an array, so a non-array
			// actionMessages leaves the list empty instead of throwing.
			JSONArray jlist = jparent.optJSONArray("actionMessages");
			if (jlist != null) {
				for (int i = 0; i < jlist.length(); i++) {
					items.add(decodeUrl(jlist.getString(i)));
				}
			}
		}
		// Set even when empty, so an absent key still yields an empty list rather than none.
		result.setItems(items);

		// get the dataList
		HashMap params = new HashMap();
		if (jparent.has("dataList")) {
			JSONObject jlist = jparent.getJSONObject("dataList");
			if (jlist.has("resultHotelsViewBean")) {
				params.put("resultHotelsViewBean", parseSearchResults(jlist.getJSONObject("resultHotelsViewBean")));
			}
			// Booking history is stored as a list under historicBookingDataViewBean; an absent or
			// null currentFoldersDTO skips this block.
			if (jlist.has("historicBookingDataViewBean")
					&& !jlist.getJSONObject("historicBookingDataViewBean").isNull("currentFoldersDTO")) {
				ArrayList bookingList = new ArrayList();
				JSONArray recordList = jlist.getJSONObject("historicBookingDataViewBean").getJSONArray(
						"currentFoldersDTO");
				for (int k = 0; k < recordList.length(); k++) {
					bookingList.add(parseBookingDetails(recordList.getJSONObject(k)));
				}
				params.put("historicBookingDataViewBean", bookingList);
			}
			// A current historic folder is stored under the same key and replaces any list put
			// there by the previous block. For example, three folders plus a current one leave a
			// list of one.
			if (jlist.has("currentHistoricBookingDataViewBean")
					&& !jlist.getJSONObject("currentHistoricBookingDataViewBean").isNull("currentHistoricFolder")
					) {
				ArrayList bookingList2 = new ArrayList();
				JSONObject book = jlist.getJSONObject("currentHistoricBookingDataViewBean").getJSONObject(
						"currentHistoricFolder");
				bookingList2.add(parseBookingDetails(book));
				params.put("historicBookingDataViewBean", bookingList2);
			}
		}

		// The map is set even when dataList is absent, in which case it is empty.
		result.setParameters(params);
		return result;
	}

	@Override
	public Object parse(Object source) throws JSONException {
		// Entry point for the generic parser type; the source must be a JSONObject.
		return parsePage(source);
	}

	/**
	 * Parse the hotel search results
	 */
	private static HotelList parseSearchResults(JSONObject source) throws JSONException {
		HotelList result = new HotelList();

		ArrayList<String> currenciesTmp = new ArrayList<String>();
		// currencies, currencySelected and orderSelected are required; if any is absent the page
		// parse aborts.
		JSONArray jsonArray = source.getJSONArray("currencies");
		for (int i = 0; i < jsonArray.length(); i++) {
			String tmpCon = decodeUrl(jsonArray.getString(i));
			currenciesTmp.add(tmpCon);
		}
		result.setCurrencies(currenciesTmp);

		String currencySelected = decodeUrl(source.getString("currencySelected"));
		result.setCurrencySelected(currencySelected);

		// optString leaves destination empty when it is absent.
		String destination = decodeUrl(source.optString("destination"));
		result.setDestination(destination);

		ArrayList<String> servicesSelectedTmp = new ArrayList<String>();
		// serviceSelected is read only when it is present and is an array; otherwise the selection
		// stays an empty list.
		if (source.has("serviceSelected") && source.optJSONArray("serviceSelected") != null) {
			JSONArray jsonArray1 = source.getJSONArray("serviceSelected");
			for (int i = 0; i < jsonArray1.length(); i++) {
				String tmpCon = decodeUrl(jsonArray1.getString(i));
				servicesSelectedTmp.add(tmpCon);
			}
		}
		result.setServicesSelected(servicesSelectedTmp);

		HashMap<String, String> servicesMap = new HashMap<String, String>();
		// Each key of servicesMap is decoded and paired with its decoded string value; names()
		// gives null for an empty object, which leaves the map empty.
		if (source.has("servicesMap") && source.getJSONObject("servicesMap") != null) {
			JSONObject jsonObject = source.getJSONObject("servicesMap");
			JSONArray jsonArray2 = jsonObject.names();
			if (jsonArray2 != null) {
				for (int i = 0; i < jsonArray2.length(); i++) {
					String key = decodeUrl(jsonArray2.getString(i));
					String value = decodeUrl(jsonObject.getString(jsonArray2.getString(i)));
					servicesMap.put(key, value);
				}
			}
		}
		result.setServicesMap(servicesMap);

		HashMap<String, Integer> nbHotelsByService = new HashMap<String, Integer>();
		if (source.has("nbHotelsByService") && source.getJSONObject("nbHotelsByService") != null) {
			JSONObject jsonObject = source.getJSONObject("nbHotelsByService");
			JSONArray jsonArray2 = jsonObject.names();
			if (jsonArray2 != null) {
				for (int i = 0; i < jsonArray2.length(); i++) {
					String key = decodeUrl(jsonArray2.getString(i));
					// Counts are read as ints, so a non-numeric count aborts the parse; keys are
					// decoded but counts are not.
					int value = jsonObject.getInt(jsonArray2.getString(i));
					nbHotelsByService.put(key, value);
				}
			}
		}

		result.setNbHotelsByService(nbHotelsByService);

		// Filled the same way as servicesMap.
		HashMap<String, String> ordersMap = new HashMap<String, String>();
		if (source.has("ordersMap") && source.getJSONObject("ordersMap") != null) {
			JSONObject jsonObject = source.getJSONObject("ordersMap");
			JSONArray jsonArray2 = jsonObject.names();
			if (jsonArray2 != null) {
				for (int i = 0; i < jsonArray2.length(); i++) {
					String key = decodeUrl(jsonArray2.getString(i));
					String value = decodeUrl(jsonObject.getString(jsonArray2.getString(i)));
					ordersMap.put(key, value);
				}
			}
		}
		result.setOrdersMap(ordersMap);

		String orderSelected = decodeUrl(source.getString("orderSelected"));
		result.setOrderSelected(orderSelected);

		ArrayList<Hotel> hotelCoord = new ArrayList<Hotel>();
		// listHotelCoord is optional; each element must be an object holding the hotel fields.
		JSONArray jsonArray5 = source.optJSONArray("listHotelCoord");
		if (jsonArray5 != null) {
			for (int i = 0; i < jsonArray5.length(); i++) {
				hotelCoord.add(parseHotelCoord(jsonArray5.getJSONObject(i)));
			}
		}
		result.setHotelCoords(hotelCoord);

		return result;
	}

	/**
	 * Get the Hotel Values
	 */
	private static Hotel parseHotelCoord(JSONObject source) throws JSONException {
		Hotel result = new Hotel();
		// bookable, hotelName, latitude, longitude and urlBook are all required; coordinates stay
		// as decoded strings.
		result.setBookable(source.getBoolean("bookable"));

		result.setHotelName(decodeUrl(source.getString("hotelName")));

		result.setLatitude(decodeUrl(source.getString("latitude")));
		result.setLongitude(decodeUrl(source.getString("longitude")));
		result.setUrlBook(decodeUrl(source.getString("urlBook")));

		// extract the value of the hotelTarsCode url parameter
		String callTar = "hotelTarsCode";
		// The link has already been URL-decoded, so the code is taken from the decoded text.
		String urlBook = result.getUrlBook();
		// Example: for "a?hotelTarsCode=AB12&b=1", call is 2 and the value starts at 2 + 13 + 1 =
		// 16. end is 20, giving "AB12". A last parameter runs to the end of the link; a link
		// without it gives no code.
		int call = urlBook.indexOf(callTar + "=");
		// When call is -1 this search starts at 0, but its result is then unused.
		int end = urlBook.indexOf("&", call);
		String tarsCode = call < 0 ? null : urlBook.substring(call + callTar.length() + 1, end < 0 ? urlBook.length() : end);
		result.setTarsCode(tarsCode);
		return result;
	}

	/**
	 * Decode the Url
	 */
	private static String decodeUrl(String source) {
		// Keeps the undecoded input as the result unless decoding succeeds.
		String result = source;
		try {
			// A literal "100% " would be an invalid escape, so it is first rewritten with an
			// encoded percent sign; for example "100% off" becomes "100%25 off" and decodes back
			// to "100% off". URLDecoder also turns "+" into a space.
			result = URLDecoder.decode(result.replace("100% ", "100%25 "), "UTF-8");
		} catch (UnsupportedEncodingException e) { // should never happen
			Log.e("read JSON Context", "Error while decoding the url");
		} catch (IllegalArgumentException e) {
			// Malformed escapes anywhere else end up here, and the original, undecoded string is
			// returned.
			Log.e("read JSON Context", "Error while decoding the url");
		}
		return result;
	}

	/**
	 * Get all the values of the HotelInfo
	 */
	private static HotelInfo parseHotel(JSONObject source) {
		// Every field uses optString, so a missing key becomes an empty string and cannot make
		// this helper fail.
		HotelInfo result = new HotelInfo();

		result.setZipCode(source.optString("zipCode"));
		result.setName(source.optString("name"));
		result.setState(source.optString("state"));
		result.setBrand(source.optString("brand"));
		result.setAddress1(source.optString("address1"));
		result.setAddress2(source.optString("address2"));
		result.setAddress3(source.optString("address3"));
		result.setTown(source.optString("town"));
		result.setPic(source.optString("pic"));
		result.setCode(source.optString("code"));
		result.setCountry(source.optString("country"));

		return result;
	}

	private static BookingDetails parseBookingDetails(JSONObject source) throws JSONException {

		BookingDetails result = new BookingDetails();

		// hotelDTO, bookingDTOs and recipient are required; number and onlineCheckInAvailableNow
		// are optional and are read as text.
		result.setHotel(parseHotel(source.getJSONObject("hotelDTO")));

		ArrayList bookings = new ArrayList();

		JSONArray jsonArray;
		jsonArray = source.getJSONArray("bookingDTOs");
		for (int i = 0; i < jsonArray.length(); i++) {
			// Bookings keep their array order.
			bookings.add(parseBooking((jsonArray.getJSONObject(i))));
		}

		result.setBookings(bookings);
		result.setRecipient(parseRecipient(source.getJSONObject("recipient")));
		result.setNumber(source.optString("number"));

		result.setOnlineCheckInAvailableNow(source.optString("onlineCheckInAvailableNow"));

		return result;
	}

	private static BookingItem parseBooking(JSONObject source) throws JSONException {
		BookingItem result = new BookingItem();
		result.setCancellationNumber(source.optString("cancellationNumber"));
		result.setBookingName(source.optString("bookingName"));
		result.setRoomLabel(source.optString("roomLabel"));
		// Guest counts stay strings; the check-in availability flag is the one boolean, false when
		// absent.
		result.setNbChildren(source.optString("nbChildren"));
		result.setNbPax(source.optString("nbPax"));

		result.setOnlineCheckInAvailableNow(source.optBoolean("onlineCheckInAvailableNow", false));
		result.setOnlineCheckInEligibilityStatus(source.optString("onlineCheckInEligibilityStatus"));
		// periodDTO is required.
		result.setPeriod(parsePeriod(source.getJSONObject("periodDTO")));
		return result;
	}

	private static Recipient parseRecipient(JSONObject source) throws JSONException {
		Recipient result = new Recipient();

		// Each field is set only when it is present and not JSON null; otherwise its setter is not
		// called.
		if (!source.isNull("address")) {
			result.setAddress(source.optString("address"));
		}

		if (!source.isNull("city")) {
			result.setCity(source.optString("city"));
		}

		if (!source.isNull("civility")) {
			result.setCivility(source.optString("civility"));
		}

		if (!source.isNull("country")) {
			result.setCountry(source.optString("country"));
		}

		if (!source.isNull("email")) {
			result.setEmail(source.optString("email"));
		}

		if (!source.isNull("firstName")) {
			result.setFirstName(source.optString("firstName"));
		}

		if (!source.isNull("lastName")) {
			result.setLastName(source.optString("lastName"));
		}

		if (!source.isNull("phoneNumber")) {
			result.setPhoneNumber(source.optString("phoneNumber"));
		}

		if (!source.isNull("phonePrefix")) {
			result.setPhonePrefix(source.optString("phonePrefix"));
		}

		if (!source.isNull("state")) {
			result.setState(source.optString("state"));
		}

		if (!source.isNull("zipCode")) {
			// zipCode must be a JSON string here, since it is cast rather than read through
			// optString like the other fields.
			result.setZipCode((String) source.get("zipCode"));
		}

		return result;
	}

	private static StayPeriod parsePeriod(JSONObject source) {
		StayPeriod result = new StayPeriod();

		// Every part of the period is kept as an optional string, empty when absent; no date
		// arithmetic is done here.
		result.setMonthOut(source.optString("monthOut"));
		result.setDayIn(source.optString("dayIn"));
		result.setDayOut(source.optString("dayOut"));
		result.setDateIn(source.optString("dateIn"));
		result.setYearIn(source.optString("yearIn"));

		result.setStartDate(source.optString("startDate"));
		result.setDateOut(source.optString("dateOut"));
		result.setYearOut(source.optString("yearOut"));
		result.setNbDays(source.optString("nbDays"));
		result.setEndDate(source.optString("endDate"));
		result.setMonthIn(source.optString("monthIn"));

		return result;
	}

}
