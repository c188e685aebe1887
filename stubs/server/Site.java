package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.LocalServer.Request;
import server.LocalServer.Response;

/**
 * Part of the local replacement server (stubs/server), a stand-in for the booking and profile web
 * site the app shows in its web view: lien_externe.svlt and direct.svlt give a plain HTML page for
 * each "goto"; a search (rech_resa, rech_geo_coordxy, rech_ville) lists the hotels that match the
 * destination or the coordinates and the dates, with the page context the app reads through
 * getContext() and the filterModule functions it calls (filter, order, convert); a hotel's page
 * (fiche_hotel) books a room (book) and confirms it; rech_myres and welcome show a booking. Booking
 * pages carry the booking as the site's booking folder in their context.
 */
@SuppressWarnings("unchecked")
final class Site {

	private static final double RADIUS_KM = 30;

	private final Data data;

	Site(Data data) {
		this.data = data;
	}

	Response page(Request r) {
		if (r.path.endsWith("/login.jsp")) {
			return Response.html("Sign in", "<form method=\"post\" action=\"/authentication.hotelapi.example/cas/login\">"
					+ "<input name=\"username\"><input name=\"password\" type=\"password\"><button type=\"submit\">OK</button></form>");
		}
		String target = r.param("goto");
		String language = r.param("code_langue");
		if (target.startsWith("rech_") && !"rech_myres".equals(target)) {
			return search(r, target);
		}
		if ("fiche_hotel".equals(target)) {
			Map<String, Object> hotel = data.hotel(r.param("code_hotel"));
			if (hotel == null) {
				return notFound("No such hotel: " + r.param("code_hotel"));
			}
			return Response.html(escape(Data.str(hotel, "name")), "<p>" + stars(hotel) + "</p><p>" + escape(Data.str(hotel, "add1")) + ", "
					+ escape(Data.str(hotel, "cp") + " " + Data.str(hotel, "city")) + "</p><p>" + escape(Data.text(hotel, "desc", language))
					+ "</p><p><a href=\"tel:" + escape(Data.str(hotel, "tel")) + "\">" + escape(Data.str(hotel, "tel")) + "</a></p>" + rates(r, hotel)
					+ script(Data.map("pageId", "Rates", "pageTitle", encode(Data.str(hotel, "name")), "hideBack", false), false));
		}
		if ("book".equals(target)) {
			return book(r);
		}
		if ("rech_myres".equals(target) || "welcome".equals(target)) {
			String number = r.param("rech_myres".equals(target) ? "num_resa" : "folderNumber");
			String name = r.param("rech_myres".equals(target) ? "name" : "bookingName");
			String page = "welcome".equals(target) ? "Check-in" : "Reservation consultation";
			for (Map<String, Object> b : bookings()) {
				if (Data.str(b, "number").equalsIgnoreCase(number) && Data.str(holder(b), "lastName").equalsIgnoreCase(name)) {
					String title = "welcome".equals(target) ? "Welcome" : "Your booking " + escape(number);
					return Response.html(title, booking(b) + script(folderContext(page, title, b), false));
				}
			}
			String message = "No booking " + number + " for " + name;
			Response response = Response.html("Not found", "<p>" + escape(message) + "</p>" + script(Data.map("pageId", encode(page), "pageTitle", "Not+found",
					"actionMessages", Arrays.asList((Object) encode(message))), false));
			response.status = 404;
			return response;
		}
		String title = TITLES.get(target);
		if (title == null) {
			return notFound("No such page: " + target);
		}
		StringBuilder body = new StringBuilder("<p>" + (language.isEmpty() ? "" : "[" + escape(language) + "] ") + title + "</p>");
		if ("advantages-lcah".equals(target)) {
			body.append("<ul>");
			for (Object tier : Data.list(data.reference, "tiers")) {
				Map<String, Object> t = (Map<String, Object>) tier;
				body.append("<li>").append(t.get("name")).append(": ").append(t.get("nights")).append(" nights or ").append(t.get("points")).append(" points</li>");
			}
			body.append("</ul>");
		} else if (target.contains("password") || "contact".equals(target)) {
			body.append("<form method=\"post\"><input name=\"email\"><button type=\"submit\">OK</button></form>");
		}
		return Response.html(title, body.toString());
	}

	private static final Map<String, String> TITLES = new LinkedHashMap<String, String>();
	/** The results page's names of the hotels' services. */
	private static final Map<String, String> SERVICES = new LinkedHashMap<String, String>();
	static {
		String[] services = { "aircon", "Air conditioning", "children", "Children's club", "fitnes", "Fitness room", "internet", "Internet access",
				"ipet", "Pets allowed", "nosmoke", "Non-smoking rooms", "parking", "Parking", "pool", "Swimming pool", "semin", "Meeting rooms" };
		for (int i = 0; i < services.length; i += 2) {
			SERVICES.put(services[i], services[i + 1]);
		}
		String[] titles = { "password_lost", "Forgotten password", "change_password", "Change your password", "contact", "Contact us",
				"advantages-lcah", "Loyalty programme advantages", "parameters", "Settings", "legal", "Legal notice",
				"sales-conditions", "Terms of sale", "legal-lcah", "Loyalty programme terms", "legal-auth", "Sign-in terms",
				"privacy", "Privacy policy" };
		for (int i = 0; i < titles.length; i += 2) {
			TITLES.put(titles[i], titles[i + 1]);
		}
	}

	private static Response notFound(String message) {
		Response response = Response.html("Not found", "<p>" + escape(message) + "</p>");
		response.status = 404;
		return response;
	}

	private String booking(Map<String, Object> booking) {
		Map<String, Object> hotel = data.hotel(Data.str(booking, "hotel"));
		StringBuilder html = new StringBuilder("<p>" + (hotel == null ? "" : escape(Data.str(hotel, "name") + ", " + Data.str(hotel, "city"))) + "</p><ul>");
		for (Object stay : Data.list(booking, "stays")) {
			Map<String, Object> s = (Map<String, Object>) stay;
			html.append("<li>").append(Data.format(Data.day(Data.num(s, "inDays")), "dd/MM/yyyy")).append(" - ")
					.append(Data.format(Data.day(Data.num(s, "inDays") + Data.num(s, "nights")), "dd/MM/yyyy")).append(", ")
					.append(escape(Data.str(s, "room"))).append("</li>");
		}
		return html.append("</ul>").toString();
	}

	private Response search(Request r, String target) {
		List<String> messages = new ArrayList<String>();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		final Map<Object, Double> distance = new LinkedHashMap<Object, Double>();
		boolean geo = "rech_geo_coordxy".equals(target);
		String destination = geo ? "" : r.param("rech_ville".equals(target) ? "nom_ville" : "destination");
		String place = destination.split(",")[0].trim().toLowerCase(Locale.ROOT);
		for (Object item : data.hotelList()) {
			Map<String, Object> hotel = (Map<String, Object>) item;
			if (geo) {
				double km = km(number(r.param("latitude")), number(r.param("longitude")), Data.real(hotel, "lat"), Data.real(hotel, "lon"));
				if (km <= RADIUS_KM) {
					distance.put(hotel, km);
					found.add(hotel);
				}
			} else if (!place.isEmpty() && (Data.str(hotel, "city").toLowerCase(Locale.ROOT).equals(place)
					|| Data.str(hotel, "cityCode").equalsIgnoreCase(r.param("geo_zone_code").isEmpty() ? place : r.param("geo_zone_code"))
					|| Data.str(hotel, "country").toLowerCase(Locale.ROOT).equals(place) || Data.str(hotel, "rid").equalsIgnoreCase(place))) {
				found.add(hotel);
			}
		}
		// No city, country or hotel code matches: the destination may be (part of) a hotel name.
		for (Object item : found.isEmpty() && !place.isEmpty() ? data.hotelList() : new ArrayList<Object>()) {
			if (Data.str((Map<String, Object>) item, "name").toLowerCase(Locale.ROOT).contains(place)) {
				found.add((Map<String, Object>) item);
			}
		}
		// Dates: a city search (rech_ville) has none and shows the prices of one night from today.
		Calendar in = Data.day(0);
		int nights = 1;
		int adults = 2;
		int children = 0;
		if (!"rech_ville".equals(target)) {
			try {
				in = new GregorianCalendar(Integer.parseInt(r.param("yearIn")), Integer.parseInt(r.param("monthIn")) - 1, Integer.parseInt(r.param("dayIn")));
				nights = Integer.parseInt(r.param("nightNb"));
				adults = Integer.parseInt(r.param("adultNumber"));
				children = r.param("childrenNumber").isEmpty() ? 0 : Integer.parseInt(r.param("childrenNumber"));
			} catch (NumberFormatException e) {
				messages.add("Incomplete search: dates, nights and guests are needed.");
			}
			Map<String, Object> limits = (Map<String, Object>) ((Map<String, Object>) data.reference.get("config")).get("app");
			if (in.before(Data.day(0))) {
				messages.add("The arrival date is in the past.");
			}
			if (nights < 1 || nights > Integer.parseInt(Data.str(limits, "search_max_night"))) {
				messages.add("The number of nights must be between 1 and " + Data.str(limits, "search_max_night") + ".");
			}
			if (adults < 1 || adults + children > Integer.parseInt(Data.str(limits, "search_max_pax"))) {
				messages.add("The number of guests must be between 1 and " + Data.str(limits, "search_max_pax") + ".");
			}
		}
		if (!messages.isEmpty()) {
			found.clear();
		}
		if (found.isEmpty() && messages.isEmpty()) {
			messages.add("No hotel matches " + (geo ? "this place" : "\"" + destination + "\"") + ".");
		}

		Map<String, Object> rates = (Map<String, Object>) data.hotels.get("rates");
		String currency = rates.containsKey(r.param("currency")) ? r.param("currency") : "EUR";
		double rate = Data.real(rates, currency);
		int rooms = Math.max(1, (adults + 1) / 2);
		final Map<Object, Long> price = new LinkedHashMap<Object, Long>();
		for (Map<String, Object> hotel : found) {
			price.put(hotel, Math.round(Data.real(hotel, "price") * nights * rooms * rate));
		}

		Map<String, Object> servicesMap = new LinkedHashMap<String, Object>();
		Map<String, Object> servicesCount = new LinkedHashMap<String, Object>();
		for (Map<String, Object> hotel : found) {
			for (Object service : Data.list(hotel, "services")) {
				String label = SERVICES.get(String.valueOf(service));
				servicesMap.put(encode(String.valueOf(service)), encode(label == null ? String.valueOf(service) : label));
				Object count = servicesCount.get(encode(String.valueOf(service)));
				servicesCount.put(encode(String.valueOf(service)), count == null ? 1 : (Integer) count + 1);
			}
		}
		List<String> wanted = split(r.param("services"));
		List<String> only = split(r.param("hotels"));
		List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> hotel : found) {
			if (Data.list(hotel, "services").containsAll(wanted) && (only.isEmpty() || only.contains(Data.str(hotel, "rid")))) {
				shown.add(hotel);
			}
		}
		final String order = r.param("order").isEmpty() ? (geo ? "DISTANCE" : "RANK") : r.param("order");
		Collections.sort(shown, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				if ("PRICE".equals(order)) {
					return price.get(a).compareTo(price.get(b));
				}
				if ("NAME".equals(order)) {
					return Data.str(a, "name").compareTo(Data.str(b, "name"));
				}
				if ("DISTANCE".equals(order) && distance.containsKey(a)) {
					return distance.get(a).compareTo(distance.get(b));
				}
				return Long.compare(Data.num(b, "stars"), Data.num(a, "stars"));
			}
		});

		String base = "/" + r.host + r.path;
		String stay = "&dayIn=" + in.get(Calendar.DAY_OF_MONTH) + "&monthIn=" + (in.get(Calendar.MONTH) + 1) + "&yearIn=" + in.get(Calendar.YEAR)
				+ "&nightNb=" + nights + "&adultNumber=" + adults + "&childrenNumber=" + children;
		StringBuilder html = new StringBuilder();
		for (String message : messages) {
			html.append("<p class=\"message\">").append(escape(message)).append("</p>");
		}
		html.append("<p>").append(shown.size()).append(" hotels, ").append(nights).append(" nights from ")
				.append(Data.format(in, "dd/MM/yyyy")).append("</p><ul>");
		List<Object> coordinates = new ArrayList<Object>();
		for (Map<String, Object> hotel : shown) {
			String rid = Data.str(hotel, "rid");
			boolean open = open(hotel, in, nights);
			String urlBook = base + "?goto=fiche_hotel&code_hotel=" + rid + "&hotelTarsCode=" + rid + stay;
			html.append("<li id=\"").append(rid).append("\"><a href=\"").append(escape(urlBook)).append("\">").append(escape(Data.str(hotel, "name")))
					.append("</a> ").append(stars(hotel)).append(", ").append(escape(Data.str(hotel, "city"))).append(": ")
					.append(open ? price.get(hotel) + " " + currency : "closed on these dates").append("</li>");
			coordinates.add(Data.map("bookable", open, "hotelName", encode(Data.str(hotel, "name")), "latitude", encode(Data.str(hotel, "lat")),
					"longitude", encode(Data.str(hotel, "lon")), "urlBook", encode(urlBook)));
		}
		html.append("</ul>");

		Map<String, Object> orders = Data.map("RANK", "Recommended", "PRICE", "Price", "NAME", "Name");
		if (geo) {
			orders.put("DISTANCE", "Distance");
		}
		List<Object> currencies = new ArrayList<Object>(rates.keySet());
		List<Object> encodedMessages = new ArrayList<Object>();
		for (String message : messages) {
			encodedMessages.add(encode(message));
		}
		Map<String, Object> context = Data.map("pageId", encode("Hotel list"), "pageTitle", encode("Hotels"), "hideBack", false,
				"actionMessages", encodedMessages, "dataList", Data.map("resultHotelsViewBean", Data.map("currencies", currencies,
						"currencySelected", currency, "destination", encode(destination), "serviceSelected", new ArrayList<Object>(wanted),
						"servicesMap", servicesMap, "nbHotelsByService", servicesCount, "ordersMap", orders, "orderSelected", order,
						"listHotelCoord", coordinates)));
		html.append(script(context, true));
		return Response.html("Hotels", html.toString());
	}

	/**
	 * The script every page of the site carries: its context, which the app asks for through
	 * getContext() once the page tells it (bookingapp://localhost/hotel_app?action=notif) that it
	 * has loaded, and on the results page the filterModule functions the app calls.
	 */
	private static String script(Map<String, Object> context, boolean results) {
		StringBuilder js = new StringBuilder("<script>var context = ").append(Json.write(context)).append(";\nfunction getContext() { return context; }\n");
		if (results) {
			js.append("function go(name, value) { var u = new URL(location.href); u.searchParams.set(name, value); location.href = u.toString(); }\n")
					.append("var filterModule = { filter: function (list) { go('services', list.join(',')); },")
					.append(" order: function (key) { go('order', key); }, convert: function (currency) { go('currency', currency); } };\n");
		}
		return js.append("window.onload = function () { location.href = 'bookingapp://localhost/hotel_app?action=notif'; };</script>").toString();
	}

	/** The hotel page's booking form for the stay of the link, or the way back to the dates when it is closed then. */
	private String rates(Request r, Map<String, Object> hotel) {
		String rid = Data.str(hotel, "rid");
		try {
			Calendar in = new GregorianCalendar(Integer.parseInt(r.param("yearIn")), Integer.parseInt(r.param("monthIn")) - 1, Integer.parseInt(r.param("dayIn")));
			int nights = Integer.parseInt(r.param("nightNb"));
			if (in.before(Data.day(0)) || !open(hotel, in, nights)) {
				return "<p><a href=\"bookingapp://localhost/hotel_app?action=roomdates&code_hotel=" + rid + "&errorCodes=NOT_AVAILABLE_ON_PERIOD\">Other dates</a></p>";
			}
		} catch (NumberFormatException e) {
			return "<p><a href=\"bookingapp://localhost/hotel_app?action=roomdates&code_hotel=" + rid + "&errorCodes=REFINE_DATE\">Choose dates</a></p>";
		}
		StringBuilder form = new StringBuilder("<form action=\"/" + r.host + r.path + "\"><input type=\"hidden\" name=\"goto\" value=\"book\">");
		for (String name : new String[] { "code_hotel", "dayIn", "monthIn", "yearIn", "nightNb", "adultNumber", "childrenNumber" }) {
			form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(escape(r.param(name))).append("\">");
		}
		return form.append("<input name=\"firstName\"><input name=\"lastName\"><input name=\"email\"><button type=\"submit\">Book</button></form>")
				.append("<p><a href=\"bookingapp://localhost/hotel_app?action=fh&code_hotel=").append(rid).append("\">About the hotel</a></p>").toString();
	}

	/**
	 * Books a room of the hotel for the stay: the booking goes to the user of that e-mail address
	 * (then in My bookings), else to the site's guest bookings; the page confirms it.
	 */
	private Response book(Request r) {
		Map<String, Object> hotel = data.hotel(r.param("code_hotel"));
		if (hotel == null || r.param("lastName").isEmpty() || r.param("email").isEmpty()) {
			return notFound("A hotel, a name and an e-mail address are needed");
		}
		long inDays;
		int nights;
		try {
			Calendar in = new GregorianCalendar(Integer.parseInt(r.param("yearIn")), Integer.parseInt(r.param("monthIn")) - 1, Integer.parseInt(r.param("dayIn")));
			inDays = Math.round((in.getTimeInMillis() - Data.day(0).getTimeInMillis()) / 86400000.0);
			nights = Integer.parseInt(r.param("nightNb"));
		} catch (NumberFormatException e) {
			return notFound("No stay to book");
		}
		int adults = r.param("adultNumber").isEmpty() ? 1 : Integer.parseInt(r.param("adultNumber"));
		int children = r.param("childrenNumber").isEmpty() ? 0 : Integer.parseInt(r.param("childrenNumber"));
		List<Object> stays = new ArrayList<Object>();
		stays.add(Data.map("inDays", inDays, "nights", (long) nights, "pax", (long) adults, "children", (long) children, "room", "Standard room", "checkIn", "YES"));
		Map<String, Object> booking = Data.map("number", "R" + (200000 + bookings().size()), "hotel", Data.str(hotel, "rid"), "stays", stays);
		List<Object> owner = guests;
		for (Object user : data.users) {
			if (Data.str((Map<String, Object>) user, "email").equalsIgnoreCase(r.param("email"))) {
				owner = Data.list((Map<String, Object>) user, "bookings");
			}
		}
		if (owner == guests) {
			booking.put("guest", Data.map("firstName", r.param("firstName"), "lastName", r.param("lastName"), "email", r.param("email")));
		}
		owner.add(booking);
		String title = "Booking " + Data.str(booking, "number") + " confirmed";
		String links = "<p><a href=\"bookingapp://localhost/hotel_app?action=bookthesame\">Book again</a> <a href=\"bookingapp://localhost/hotel_app?action=maps\">Map</a>"
				+ (owner == guests ? " <a href=\"bookingapp://localhost/hotel_app?action=createaccount\">Create an account</a>" : "")
				+ " <a href=\"bookingapp://localhost/hotel_app?action=home\">Home</a></p>";
		return Response.html(title, booking(booking) + links + script(folderContext("Confirmation", title, booking), false));
	}

	/** Bookings made on the site without an account. */
	private final List<Object> guests = new ArrayList<Object>();

	/** Every booking: the users' ones, then the guests'. */
	private List<Map<String, Object>> bookings() {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Object user : data.users) {
			for (Object booking : Data.list((Map<String, Object>) user, "bookings")) {
				all.add((Map<String, Object>) booking);
			}
		}
		for (Object booking : guests) {
			all.add((Map<String, Object>) booking);
		}
		return all;
	}

	/** The one who holds the booking: its guest, or the user whose list holds it. */
	private Map<String, Object> holder(Map<String, Object> booking) {
		if (booking.get("guest") != null) {
			return (Map<String, Object>) booking.get("guest");
		}
		for (Object user : data.users) {
			if (Data.list((Map<String, Object>) user, "bookings").contains(booking)) {
				return (Map<String, Object>) user;
			}
		}
		return new LinkedHashMap<String, Object>();
	}

	/** A page context carrying the booking as the site's booking folder (historicBookingDataViewBean). */
	private Map<String, Object> folderContext(String page, String title, Map<String, Object> booking) {
		Map<String, Object> hotel = data.hotel(Data.str(booking, "hotel"));
		Map<String, Object> holder = holder(booking);
		List<Object> items = new ArrayList<Object>();
		boolean checkIn = false;
		for (Object stay : Data.list(booking, "stays")) {
			Map<String, Object> s = (Map<String, Object>) stay;
			Calendar in = Data.day(Data.num(s, "inDays"));
			Calendar out = Data.day(Data.num(s, "inDays") + Data.num(s, "nights"));
			// Online check-in opens three days before arrival and closes on the day of arrival.
			boolean now = "YES".equals(Data.str(s, "checkIn")) && Data.num(s, "inDays") > 0 && Data.num(s, "inDays") <= 3;
			checkIn |= now;
			items.add(Data.map("cancellationNumber", "", "bookingName", Data.str(holder, "lastName"), "roomLabel", Data.str(s, "room"),
					"nbPax", Data.str(s, "pax"), "nbChildren", Data.str(s, "children"), "onlineCheckInAvailableNow", now,
					"onlineCheckInEligibilityStatus", Data.str(s, "checkIn"), "periodDTO", Data.map("dayIn", Data.format(in, "d"),
							"monthIn", Data.format(in, "M"), "yearIn", Data.format(in, "yyyy"), "dayOut", Data.format(out, "d"), "monthOut",
							Data.format(out, "M"), "yearOut", Data.format(out, "yyyy"), "startDate", Data.format(in, "dd/MM/yyyy"),
							"endDate", Data.format(out, "dd/MM/yyyy"), "nbDays", Data.str(s, "nights"))));
		}
		Map<String, Object> folder = Data.map("number", Data.str(booking, "number"), "onlineCheckInAvailableNow", String.valueOf(checkIn),
				"hotelDTO", Data.map("code", Data.str(hotel, "rid"), "name", Data.str(hotel, "name"), "town", Data.str(hotel, "city"),
						"country", Data.str(hotel, "country"), "zipCode", Data.str(hotel, "cp"), "address1", Data.str(hotel, "add1")),
				"bookingDTOs", items, "recipient", Data.map("firstName", Data.str(holder, "firstName"), "lastName", Data.str(holder, "lastName"),
						"email", Data.str(holder, "email"), "city", Data.str(holder, "city"), "country", Data.str(holder, "countryCode")));
		return Data.map("pageId", encode(page), "pageTitle", encode(title), "hideBack", "Confirmation".equals(page), "dataList",
				Data.map("historicBookingDataViewBean", Data.map("currentFoldersDTO", Arrays.asList((Object) folder))));
	}

	/** Open on every night of the stay: no night falls in one of the hotel's closed months. */
	private static boolean open(Map<String, Object> hotel, Calendar in, int nights) {
		Calendar night = (Calendar) in.clone();
		for (int i = 0; i < nights; i++) {
			if (Data.list(hotel, "closedMonths").contains(Long.valueOf(night.get(Calendar.MONTH) + 1))) {
				return false;
			}
			night.add(Calendar.DAY_OF_MONTH, 1);
		}
		return true;
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Great-circle distance in kilometres. */
	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static List<String> split(String list) {
		List<String> items = new ArrayList<String>();
		for (String item : list.split(",")) {
			if (!item.trim().isEmpty()) {
				items.add(item.trim());
			}
		}
		return items;
	}

	private static String stars(Map<String, Object> hotel) {
		return Data.num(hotel, "stars") + "*";
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
