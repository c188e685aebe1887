/*
 * Answers the app's sign-in and account requests from the user store held by Data. cas serves the
 * login page, signs in by password or by the CASTGC cookie and hands out a service ticket, and
 * handles logout. register adds a user and signs it in at once. service picks the web service by
 * the end of the path and first looks up the user by the kt2bds ticket parameter. Grants, tickets,
 * devices and the card counter live only in this object, and a ticket stays valid until its user
 * logs out. Every JSON answer is wrapped as {envelope: {statusCode, statusMessage, ...}} with the
 * codes below.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.LocalServer.Request;
import server.LocalServer.Response;

/**
 * Part of the local replacement server (stubs/server), a stand-in for the app's sign-in (CAS) and
 * account web services: login against the user store, the CASTGC single sign-on cookie, service
 * tickets (kt2bds), logout, registration, profile, professional information, bookings, cards,
 * civilities, countries, favourites, loyalty enrolment, devices, server info and the group app
 * list. Answers use the app's envelope {"<Name>Response": {"statusCode": "12000-xx", ...}}.
 */
@SuppressWarnings("unchecked")
final class Accounts {

	static final String OK = "12000-00";
	static final String ERROR = "12000-10";
	static final String INVALID_TOKEN = "12000-20";
	static final String MAX_HOTELS = "12000-40";
	static final String INVALID_DATA = "12000-60";
	static final String AUTH_OK = "12000-100";
	static final String AUTH_FAILED = "12000-110";
	static final String AUTH_SESSION_FAILED = "12000-130";
	static final String AUTH_UNKNOWN_USER = "12000-160";
	static final String LOGOUT_OK = "12000-200";
	static final String CREATE_ALREADY_EXISTS = "12000-300";
	static final String CREATE_EMAIL_EQUALS_PASSWORD = "12000-340";
	static final String CREATE_INVALID_DATA = "12000-360";
	static final String CREATE_CGU_UNACCEPTED = "12000-380";

	static final int MAX_FAVORITES = 5;

	private final Data data;
	/** CASTGC cookie value -> user. */
	private final Map<String, Map<String, Object>> grants = new HashMap<String, Map<String, Object>>();
	/** Service ticket (kt2bds) -> user. */
	private final Map<String, Map<String, Object>> tickets = new HashMap<String, Map<String, Object>>();
	/** Device unique id -> last device information sent. */
	private final Map<String, Object> devices = new LinkedHashMap<String, Object>();
	private final String started = Data.format(Calendar.getInstance(), "yyyyMMdd-HHmmss");
	private int nextCard = 1000;

	Accounts(Data data) {
		this.data = data;
	}

	// ---- CAS

	Response cas(Request r) {
		if (r.path.endsWith("/logout")) {
			Map<String, Object> user = grants.remove(r.cookies.get("CASTGC"));
			tickets.values().removeIf(owner -> owner == user);
			Response response = login(LOGOUT_OK, user == null ? "No session" : "Logged out", null, null);
			response.cookies.add("CASTGC=; Path=/; Max-Age=0");
			return response;
		}
		if (!r.path.endsWith("/login")) {
			return Response.error(404, "No such CAS page: " + r.path);
		}
		if ("GET".equals(r.method)) {
			return Response.html("Sign in", "<form method=\"post\"><input type=\"hidden\" name=\"service\" value=\""
					+ Site.escape(r.param("service")) + "\"><input name=\"username\"><input name=\"password\" type=\"password\">"
					+ "<button type=\"submit\">OK</button></form>");
		}
		Map<String, Object> user;
		String grant = null;
		if (r.params.containsKey("username")) {
			user = user(r.param("username"));
			if (user == null) {
				return login(AUTH_UNKNOWN_USER, "Unknown user", errors("username", "error.email.unknown"), null);
			}
			if (!Data.str(user, "password").equals(r.param("password"))) {
				return login(AUTH_FAILED, "Wrong login or password", null, null);
			}
			grant = "TGT-" + UUID.randomUUID();
			grants.put(grant, user);
		} else {
			user = grants.get(r.cookies.get("CASTGC"));
			if (user == null) {
				return login(AUTH_SESSION_FAILED, "No single sign-on session", null, null);
			}
		}
		Response response = login(AUTH_OK, "Authenticated", null, ticket(user));
		if (grant != null) {
			response.cookies.add("CASTGC=" + grant + "; Path=/" + ("true".equals(r.param("rememberMe")) ? "; Max-Age=7776000" : ""));
		}
		return response;
	}

	private String ticket(Map<String, Object> user) {
		String ticket = "ST-" + UUID.randomUUID().toString().replace("-", "");
		tickets.put(ticket, user);
		return ticket;
	}

	private static Response login(String code, String message, List<Object> errors, String token) {
		Map<String, Object> body = Data.map("statusCode", code, "statusMessage", message);
		if (token != null) {
			body.put("token", token);
		}
		if (errors != null) {
			body.put("errors", errors);
		}
		return Response.json(Data.map("LoginResponse", body));
	}

	private Map<String, Object> user(String email) {
		for (Object user : data.users) {
			if (Data.str((Map<String, Object>) user, "email").equalsIgnoreCase(email.trim())) {
				return (Map<String, Object>) user;
			}
		}
		return null;
	}

	/** Account creation: POST services/authentication/saveRegistrationBds.action (form "user.*"). */
	Response register(Request r) {
		String email = r.param("user.email").trim();
		String password = r.param("user.password");
		if (!"true".equals(r.param("cguAccepted"))) {
			return login(CREATE_CGU_UNACCEPTED, "Terms not accepted", errors("cguAccepted", "error.cgu.unaccepted"), null);
		}
		List<Object> errors = new ArrayList<Object>();
		for (String field : new String[] { "user.email", "user.password", "user.civility", "user.lastName", "user.firstName", "user.country" }) {
			if (r.param(field).trim().isEmpty()) {
				errors.add(Data.map("field", field, "error", "error.field.mandatory"));
			}
		}
		if (!email.isEmpty() && !validEmail(email)) {
			errors.add(Data.map("field", "user.email", "error", "error.email.format.invalid"));
		}
		if (!password.isEmpty() && password.length() < 6) {
			errors.add(Data.map("field", "user.password", "error", "error.field.format.invalid"));
		}
		if (!errors.isEmpty()) {
			return login(CREATE_INVALID_DATA, "Invalid data", errors, null);
		}
		if (user(email) != null) {
			return login(CREATE_ALREADY_EXISTS, "Account already exists", errors("user.email", "error.email.already.exists"), null);
		}
		if (email.equalsIgnoreCase(password)) {
			return login(CREATE_EMAIL_EQUALS_PASSWORD, "Password equals email", null, null);
		}
		Map<String, Object> user = Data.map("email", email, "password", password, "pmId", "PM" + (1000 + data.users.size()),
				"civilityCode", r.param("user.civility"), "firstName", r.param("user.firstName"), "lastName", r.param("user.lastName"),
				"birthDate", "", "phonePrefix", r.param("user.phonePrefix"), "phoneNumber", r.param("user.phoneNumber"),
				"address1", "", "address2", "", "extensionAddress", "", "zipCode", "", "city", "",
				"countryCode", r.param("user.country"), "stateCode", r.param("user.state"), "companyName", "", "companyId", "",
				"contracts", "", "member", false, "favorites", new ArrayList<Object>(), "cards", new ArrayList<Object>(),
				"bookings", new ArrayList<Object>());
		data.users.add(user);
		String grant = "TGT-" + UUID.randomUUID();
		grants.put(grant, user);
		Response response = login(AUTH_OK, "Account created", null, ticket(user));
		response.cookies.add("CASTGC=" + grant + "; Path=/");
		return response;
	}

	// ---- web services

	Response service(Request r) {
		String p = r.path;
		String language = r.language();
		if (p.endsWith("/referentiel/civility")) {
			List<Object> list = new ArrayList<Object>();
			for (Object civility : Data.list(data.reference, "civilities")) {
				Map<String, Object> c = (Map<String, Object>) civility;
				list.add(Data.map(Data.str(c, "code"), Data.text(c, "label", language)));
			}
			return Response.json(Data.map("ReferentielResponse", Data.map("statusCode", OK, "statusMessage", "OK", "civilityCodes", list)));
		}
		if (p.endsWith("/referentiel/countryinfos")) {
			List<Object> list = new ArrayList<Object>();
			for (Object country : Data.list(data.reference, "countries")) {
				Map<String, Object> c = (Map<String, Object>) country;
				List<Object> states = new ArrayList<Object>();
				for (Object state : Data.list(c, "states")) {
					states.add(Data.map(Data.str((Map<String, Object>) state, "code"), Data.str((Map<String, Object>) state, "name")));
				}
				list.add(Data.map(Data.str(c, "code"), Data.map("name", Data.text(c, "name", language), "phonePrefix",
						Data.str(c, "phonePrefix"), "states", states)));
			}
			return Response.json(Data.map("ReferentielResponse", Data.map("statusCode", OK, "statusMessage", "OK", "countryInfos", list)));
		}
		String envelope = p.endsWith("/bookings") ? "BookingResponse"
				: p.contains("/customercards") ? "CustomerCardsResponse"
				: p.endsWith("/profile") ? "UserProfileInformationResponse"
				: p.endsWith("/professionalinformation") ? "ProfessionalInformationResponse"
				: p.endsWith("/favoritehotel") ? "FavoriteHotelsResponse"
				: p.endsWith("/deviceinformation") ? "DeviceInformationResponse"
				: p.endsWith("/enrollement/lcah") ? "LcahEnrollementResponse" : null;
		if (envelope == null) {
			return Response.error(404, "No such service: " + p);
		}
		Map<String, Object> user = tickets.get(r.param("kt2bds"));
		if (user == null) {
			return status(envelope, INVALID_TOKEN, "Invalid or expired ticket", null);
		}
		if (p.endsWith("/bookings")) {
			return bookings(user, "true".equals(r.param("nextBooking")), "true".equals(r.param("onlineCheckInAvailableNowOnly")), language);
		}
		if (p.contains("/customercards")) {
			return cards(user, p.endsWith("forbooking"));
		}
		if (p.endsWith("/profile")) {
			return "PUT".equals(r.method) ? updateProfile(user, r) : profile(user, language);
		}
		if (p.endsWith("/professionalinformation")) {
			if (Data.str(user, "companyName").isEmpty()) {
				return status(envelope, ERROR, "No professional information", errors("professionalData", "error.professionalData.get.failed"));
			}
			Map<String, Object> body = Data.map("statusCode", OK, "statusMessage", "OK", "professionalInformation",
					Data.map("companyName", user.get("companyName"), "companyId", user.get("companyId"), "contracts", user.get("contracts")));
			return Response.json(Data.map(envelope, body));
		}
		if (p.endsWith("/favoritehotel")) {
			return favorites(user, r);
		}
		if (p.endsWith("/deviceinformation")) {
			devices.put(r.param("uniqueId"), Data.map("user", user.get("email"), "language", language, "applications", r.json.get("applications")));
			return status(envelope, OK, "Device information saved (" + devices.size() + " devices)", null);
		}
		return enrol(user, r);
	}

	private static Response status(String envelope, String code, String message, List<Object> errors) {
		Map<String, Object> body = Data.map("statusCode", code, "statusMessage", message);
		if (errors != null) {
			body.put("errors", errors);
		}
		return Response.json(Data.map(envelope, body));
	}

	private static List<Object> errors(String field, String error) {
		List<Object> errors = new ArrayList<Object>();
		errors.add(Data.map("field", field, "error", error));
		return errors;
	}

	private Response bookings(Map<String, Object> user, boolean nextOnly, boolean checkInOnly, String language) {
		final Map<Object, Long> firstDay = new HashMap<Object, Long>();
		List<Object> orders = new ArrayList<Object>();
		for (Object item : Data.list(user, "bookings")) {
			Map<String, Object> booking = (Map<String, Object>) item;
			List<Object> stays = new ArrayList<Object>();
			long first = Long.MAX_VALUE;
			long last = Long.MIN_VALUE;
			for (Object stayItem : Data.list(booking, "stays")) {
				Map<String, Object> stay = (Map<String, Object>) stayItem;
				long in = Data.num(stay, "inDays");
				long out = in + Data.num(stay, "nights");
				String checkIn = Data.str(stay, "checkIn");
				// Online check-in opens three days before arrival and closes on the day of arrival.
				boolean availableNow = "YES".equals(checkIn) && in > 0 && in <= 3;
				if (checkInOnly && !availableNow) {
					continue;
				}
				first = Math.min(first, in);
				last = Math.max(last, out);
				stays.add(Data.map("BookingRest", Data.map("cancellationNumber", "", "nbChildren", stay.get("children"),
						"nbPax", stay.get("pax"), "dateIn", date(in), "dateOut", date(out), "roomLabel", stay.get("room"),
						"onlineCheckInEligibilityStatus", checkIn, "onlineCheckInOpeningDate", date(in - 3),
						"onlineCheckInClosingDate", date(in), "onlineCheckInAvailableNow", availableNow)));
			}
			if (stays.isEmpty() || (nextOnly && last < 0)) {
				continue;
			}
			Map<String, Object> hotel = data.hotel(Data.str(booking, "hotel"));
			Map<String, Object> order = Data.map("BookingOrderRest", Data.map("active", last >= 0, "complexe", stays.size() > 1,
					"number", booking.get("number"), "hotel", hotel == null ? null : Data.map("HotelRest", hotelSummary(hotel, language)),
					"bookingList", stays));
			firstDay.put(order, first);
			orders.add(order);
		}
		Collections.sort(orders, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return firstDay.get(a).compareTo(firstDay.get(b));
			}
		});
		if (nextOnly && orders.size() > 1) {
			orders = orders.subList(0, 1);
		}
		return Response.json(Data.map("BookingResponse", Data.map("statusCode", OK, "statusMessage", "OK", "bookingOrderList", orders)));
	}

	private static String date(long days) {
		return Data.format(Data.day(days), "dd/MM/yyyy");
	}

	/** The hotel fields the app shows with a booking or a favourite. */
	private Map<String, Object> hotelSummary(Map<String, Object> hotel, String language) {
		String rid = Data.str(hotel, "rid");
		return Data.map("code", rid, "rid", rid, "name", hotel.get("name"), "brandCode", hotel.get("brand"),
				"brand", data.brandShort(Data.str(hotel, "brand")), "address", hotel.get("add1"), "zipCode", hotel.get("cp"),
				"city", hotel.get("city"), "country", hotel.get("country"), "countryCode", hotel.get("countryCode"),
				"phone", hotel.get("tel"), "email", hotel.get("email"), "latitude", hotel.get("lat"), "longitude", hotel.get("lon"),
				"stars", hotel.get("stars"), "imageUrl", "http://www.hotels.example/img/hotels/" + rid + "/1.jpg",
				"description", Data.text(hotel, "desc", language));
	}

	private Response cards(Map<String, Object> user, boolean forBooking) {
		List<Object> list = new ArrayList<Object>();
		for (Object item : Data.list(user, "cards")) {
			Map<String, Object> card = (Map<String, Object>) item;
			String kind = Data.str(card, "kind");
			boolean expires = card.containsKey("expiresInDays");
			if (forBooking && expires && Data.num(card, "expiresInDays") < 0) {
				continue;
			}
			Map<String, Object> rest = Data.map("cardLabel", card.get("cardLabel"), "cardNumber", card.get("cardNumber"),
					"cardType", card.get("cardType"));
			if (expires) {
				rest.put("cardExpirationDate", date(Data.num(card, "expiresInDays")));
			}
			if ("subscription".equals(kind)) {
				list.add(Data.map("AccorSubscriptionCardRest", rest));
				continue;
			}
			long nights = Data.num(card, "nbNight");
			long points = Data.num(card, "points");
			Map<String, Object> current = tier(nights, points, 0);
			Map<String, Object> next = tier(nights, points, 1);
			rest.put("currentTiering", current.get("name"));
			rest.put("nextTiering", next.get("name"));
			rest.put("nbNight", nights);
			rest.put("nbStay", Data.num(card, "nbStay"));
			rest.put("nightsToNextTiering", Math.max(0, Data.num(next, "nights") - nights));
			rest.put("points", points);
			rest.put("pointsExpirationDate", date(365));
			rest.put("pointsLast12Months", points);
			rest.put("pointsToNextTiering", Math.max(0, Data.num(next, "points") - points));
			list.add(Data.map("advantagePlus".equals(kind) ? "AccorAdvantagePlusCardRest" : "AccorLoyaltyCardRest", rest));
		}
		return Response.json(Data.map("CustomerCardsResponse", Data.map("statusCode", OK, "statusMessage", "OK", "customerCards", list)));
	}

	/** The tier reached with these nights or points (step 0), or the one after it (step 1). */
	private Map<String, Object> tier(long nights, long points, int step) {
		List<Object> tiers = Data.list(data.reference, "tiers");
		int reached = 0;
		for (int i = 0; i < tiers.size(); i++) {
			Map<String, Object> tier = (Map<String, Object>) tiers.get(i);
			if (nights >= Data.num(tier, "nights") || points >= Data.num(tier, "points")) {
				reached = i;
			}
		}
		return (Map<String, Object>) tiers.get(Math.min(reached + step, tiers.size() - 1));
	}

	private Response profile(Map<String, Object> user, String language) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "civilityCode", "firstName", "lastName", "email", "birthDate", "phonePrefix", "phoneNumber",
				"address1", "address2", "extensionAddress", "zipCode", "city", "countryCode", "stateCode", "companyName",
				"companyId", "contracts", "pmId", "member" }) {
			info.put(key, user.get(key));
		}
		info.put("civility", label(Data.list(data.reference, "civilities"), Data.str(user, "civilityCode"), "label", language));
		Map<String, Object> country = find(Data.list(data.reference, "countries"), Data.str(user, "countryCode"));
		info.put("country", country == null ? "" : Data.text(country, "name", language));
		info.put("state", country == null ? "" : label(Data.list(country, "states"), Data.str(user, "stateCode"), "name", language));
		info.put("enrolled", user.get("member"));
		String tier = "";
		long points = 0;
		for (Object card : Data.list(user, "cards")) {
			Map<String, Object> c = (Map<String, Object>) card;
			if (!"subscription".equals(c.get("kind"))) {
				tier = Data.str(tier(Data.num(c, "nbNight"), Data.num(c, "points"), 0), "name");
				points = Data.num(c, "points");
			}
		}
		info.put("currentTiering", tier);
		info.put("LCAHPoints", points);
		info.put("bookingsCount", Data.list(user, "bookings").size());
		List<Object> favorites = new ArrayList<Object>();
		for (Object rid : Data.list(user, "favorites")) {
			Map<String, Object> hotel = data.hotel(String.valueOf(rid));
			if (hotel != null) {
				favorites.add(Data.map("FavoriteHotelRest", hotelSummary(hotel, language)));
			}
		}
		info.put("favoriteHotels", favorites);
		return Response.json(Data.map("UserProfileInformationResponse", Data.map("statusCode", OK, "statusMessage", "OK",
				"userInformation", Data.map("UserProfileInformationRest", info))));
	}

	private static Map<String, Object> find(List<Object> list, String code) {
		for (Object item : list) {
			if (Data.str((Map<String, Object>) item, "code").equalsIgnoreCase(code)) {
				return (Map<String, Object>) item;
			}
		}
		return null;
	}

	private static String label(List<Object> list, String code, String key, String language) {
		Map<String, Object> item = find(list, code);
		return item == null ? "" : Data.text(item, key, language);
	}

	private static boolean validEmail(String email) {
		return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	private Response updateProfile(Map<String, Object> user, Request r) {
		Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) r.json.get("userInformation")).get("UserProfileInformationRest");
		List<Object> errors = new ArrayList<Object>();
		for (String field : new String[] { "civilityCode", "firstName", "lastName", "email", "address1", "zipCode", "city", "countryCode" }) {
			if (Data.str(info, field).trim().isEmpty()) {
				errors.add(Data.map("field", field, "error", "error.field.mandatory"));
			}
		}
		for (Map.Entry<String, Object> entry : info.entrySet()) {
			if (String.valueOf(entry.getValue()).length() > 60) {
				errors.add(Data.map("field", entry.getKey(), "error", "error.field.length.max"));
			}
		}
		String email = Data.str(info, "email").trim();
		Map<String, Object> owner = user(email);
		if (!email.isEmpty() && !validEmail(email)) {
			errors.add(Data.map("field", "email", "error", "error.email.format.invalid"));
		} else if (owner != null && owner != user) {
			errors.add(Data.map("field", "email", "error", "error.email.already.exists"));
		}
		if (!Data.str(info, "civilityCode").isEmpty() && find(Data.list(data.reference, "civilities"), Data.str(info, "civilityCode")) == null) {
			errors.add(Data.map("field", "civilityCode", "error", "error.field.format.invalid"));
		}
		Map<String, Object> country = find(Data.list(data.reference, "countries"), Data.str(info, "countryCode"));
		if (!Data.str(info, "countryCode").isEmpty() && country == null) {
			errors.add(Data.map("field", "countryCode", "error", "error.field.format.invalid"));
		} else if (country != null && !Data.list(country, "states").isEmpty() && find(Data.list(country, "states"), Data.str(info, "stateCode")) == null) {
			errors.add(Data.map("field", "stateCode", "error", "error.field.mandatory"));
		}
		if (!Data.str(info, "birthDate").isEmpty()) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				format.setLenient(false);
				format.parse(Data.str(info, "birthDate"));
			} catch (ParseException e) {
				errors.add(Data.map("field", "birthDate", "error", "error.field.format.invalid"));
			}
		}
		if (!errors.isEmpty()) {
			return status("UserProfileInformationResponse", INVALID_DATA, "Invalid data", errors);
		}
		for (String key : new String[] { "civilityCode", "firstName", "lastName", "email", "phonePrefix", "phoneNumber", "birthDate",
				"address1", "address2", "extensionAddress", "zipCode", "city", "stateCode", "countryCode", "companyId", "contracts" }) {
			user.put(key, Data.str(info, key).trim());
		}
		user.put("companyName", Data.str(info, "userCompanyName").trim());
		return status("UserProfileInformationResponse", OK, "Profile updated", null);
	}

	private Response favorites(Map<String, Object> user, Request r) {
		List<Object> favorites = Data.list(user, "favorites");
		List<Object> rids = r.json.get("rid") instanceof List ? (List<Object>) r.json.get("rid") : new ArrayList<Object>();
		for (Object rid : rids) {
			if (data.hotel(String.valueOf(rid)) == null) {
				return status("FavoriteHotelsResponse", ERROR, "Unknown hotel " + rid, null);
			}
		}
		if ("DELETE".equals(r.method)) {
			for (Iterator<Object> it = favorites.iterator(); it.hasNext();) {
				Object rid = it.next();
				for (Object removed : rids) {
					if (String.valueOf(rid).equalsIgnoreCase(String.valueOf(removed))) {
						it.remove();
						break;
					}
				}
			}
		} else {
			List<Object> added = new ArrayList<Object>();
			for (Object rid : rids) {
				if (!favorites.contains(rid) && !added.contains(rid)) {
					added.add(rid);
				}
			}
			if (favorites.size() + added.size() > MAX_FAVORITES) {
				return status("FavoriteHotelsResponse", MAX_HOTELS, "At most " + MAX_FAVORITES + " favourite hotels", null);
			}
			favorites.addAll(added);
		}
		user.put("favorites", favorites);
		return status("FavoriteHotelsResponse", OK, favorites.size() + " favourite hotels", null);
	}

	private Response enrol(Map<String, Object> user, Request r) {
		Object wrapper = r.json.get("enrollementInformation");
		Map<String, Object> info = wrapper instanceof Map ? (Map<String, Object>) ((Map<String, Object>) wrapper).get("EnrollementInformationRest") : null;
		if (info == null) {
			info = new LinkedHashMap<String, Object>();
		}
		List<Object> errors = new ArrayList<Object>();
		if (Boolean.TRUE.equals(user.get("member"))) {
			errors.add(Data.map("field", "member", "error", "error.user.lcahmember"));
		}
		if (!"true".equals(Data.str(info, "cguAccepted"))) {
			errors.add(Data.map("field", "cguAccepted", "error", "error.cgu.unaccepted"));
		}
		for (String field : new String[] { "address1", "zipCode", "city", "countryCode" }) {
			if (Data.str(info, field).trim().isEmpty() && Data.str(user, field).isEmpty()) {
				errors.add(Data.map("field", field, "error", "error.field.mandatory"));
			}
		}
		if (!errors.isEmpty()) {
			return status("LcahEnrollementResponse", INVALID_DATA, "Enrolment refused", errors);
		}
		for (String key : new String[] { "address1", "address2", "extensionAddress", "companyName", "phonePrefix", "phoneNumber",
				"zipCode", "city", "stateCode", "countryCode" }) {
			if (info.containsKey(key)) {
				user.put(key, Data.str(info, key).trim());
			}
		}
		user.put("member", true);
		List<Object> cards = Data.list(user, "cards");
		cards.add(Data.map("kind", "loyalty", "cardNumber", "3081031" + String.format("%09d", nextCard++), "cardType", "LCAH",
				"cardLabel", "Loyalty card", "nbNight", 0, "nbStay", 0, "points", 0));
		user.put("cards", cards);
		return status("LcahEnrollementResponse", OK, "Enrolled", null);
	}

	/** services/who.jsp: the page the app reads "serverTomcat X<br/>name : value" from. */
	Response serverInfo(Request r) {
		return Response.text("text/html; charset=UTF-8", "<html><body><p>serverTomcat local-replacement<br/>started : " + started
				+ "</p><p>" + tickets.size() + " tickets</p></body></html>");
	}

	/** The group's apps, without the asking app: {"android-phone": {"<package>": {...}}}. */
	Response appList(Request r) {
		Map<String, Object> apps = (Map<String, Object>) Data.local(data.reference.get("apps"), r.language());
		apps.remove(r.param("appId"));
		return Response.json(Data.map("android-phone", apps));
	}
}
