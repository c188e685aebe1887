/*
 * Routes each request by its path, answering fixed reference files directly and matching anything
 * else against the CMS pattern, whose brand, kind and language groups pick which list is built.
 * Content items are kept when they carry no brand or the request's brand and, unless content
 * testing is asked for, are not marked as test items; they are ordered by orderId. Offers and push
 * entries count only while beginDays is at most zero and endDays at least zero. Dates come from
 * day offsets against today. The hotel sheet, weather, review, video and autocomplete handlers
 * read their keys from the file name in the path and share only the Data object.
 */
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.LocalServer.Request;
import server.LocalServer.Response;

/**
 * Part of the local replacement server (stubs/server), a stand-in for the app's content hosts: app
 * configuration, maintenance message, brand mapping, card styles, the CMS (news, brand content,
 * flagships, offers and offer detail, push zone, destinations, credits, contact page), hotel
 * sheets, weather, review summary and reviews, the video feed and the destination autocomplete
 * files. Everything is computed from the data files, the request's brand and language, and today.
 */
@SuppressWarnings("unchecked")
final class Content {

	private static final Pattern CMS = Pattern.compile(".*/rest/([^/]+)/([^/]+)/(list|detail)(?:/([^/]+))?/([^/]+)");
	private static final String[] AMENITIES = { "aircon", "children", "eservice", "fitnes", "golf", "hdrnmb", "internet",
			"ipet", "nosmoke", "parking", "pool", "semin", "tennis" };

	private final Data data;

	Content(Data data) {
		this.data = data;
	}

	Response get(Request r) {
		String p = r.path;
		if (p.contains("/mobileapps/config/")) {
			return config(p);
		}
		if (p.endsWith("/mobile_apps_message_v1_0.json")) {
			return Response.json(data.reference.get("maintenance"));
		}
		if (p.endsWith("/mobile_brands_mapping_v1_0.json")) {
			return Response.json(data.reference.get("brandMapping"));
		}
		if (p.endsWith("/mobile_cards_style.v1_0.json")) {
			return Response.json(data.reference.get("cardStyles"));
		}
		if (p.endsWith("/contact.do")) {
			Object brand = ((Map<String, Object>) data.hotels.get("brands")).get(r.param("brand"));
			return Response.html("Contact", "<p>" + (brand == null ? "" : Site.escape(Data.str((Map<String, Object>) brand, "name")))
					+ " contact@hotels.example</p><form method=\"post\"><textarea name=\"message\"></textarea><button type=\"submit\">OK</button></form>");
		}
		Matcher m = CMS.matcher(p);
		if (!m.matches()) {
			return Response.error(404, "No such content: " + p);
		}
		String brand = m.group(1);
		String kind = m.group(2);
		String language = m.group(5);
		boolean testing = "true".equals(r.param("isContentTesting"));
		long now = System.currentTimeMillis();
		List<Object> list = new ArrayList<Object>();
		if ("news".equals(kind)) {
			for (Object item : visible("news", brand, testing)) {
				list.add(news((Map<String, Object>) item, language, now));
			}
		} else if ("brandContent".equals(kind)) {
			for (Object item : visible("brandContent", brand, testing)) {
				Map<String, Object> c = (Map<String, Object>) item;
				list.add(Data.map("extractDate", now, "idContent", c.get("idContent"), "orderId", c.get("orderId"),
						"title", Data.text(c, "title", language), "nameContent", c.get("nameContent"), "detail", Data.text(c, "detail", language),
						"mainImageUrl", c.get("mainImageUrl"), "mediaType", c.get("mediaType"), "imageUrlList", Data.list(c, "imageUrlList"),
						"url", Data.str(c, "url")));
			}
		} else if ("flagship".equals(kind)) {
			for (Object item : brandHotels(brand)) {
				Map<String, Object> hotel = (Map<String, Object>) item;
				if (hotel.containsKey("flagship")) {
					String rid = Data.str(hotel, "rid");
					list.add(Data.map("extractDate", now, "idContent", Long.valueOf(rid.replaceAll("\\D", "")), "orderId", hotel.get("flagship"),
							"title", hotel.get("name"), "detail", Data.text(hotel, "desc", language), "image", "img/hotels/" + rid + "/1.jpg", "rid", rid));
				}
			}
		} else if ("specialOffer".equals(kind) && "detail".equals(m.group(3))) {
			for (Object item : visible("offers", brand, testing)) {
				Map<String, Object> offer = (Map<String, Object>) item;
				if (Data.str(offer, "idContent").equals(m.group(4)) && current(offer)) {
					return Response.json(offer(offer, language, now));
				}
			}
			return Response.error(404, "No current offer " + m.group(4));
		} else if ("specialOffer".equals(kind)) {
			for (Object item : visible("offers", brand, testing)) {
				Map<String, Object> o = (Map<String, Object>) item;
				if (current(o)) {
					list.add(Data.map("extractDate", now, "idContent", o.get("idContent"), "nameContent", o.get("nameContent"),
							"orderId", o.get("orderId"), "title", Data.text(o, "title", language), "subtitle", Data.text(o, "subtitle", language),
							"isNew", Data.num(o, "beginDays") >= -7, "image", o.get("image"),
							"beginDate", Data.day(Data.num(o, "beginDays")).getTimeInMillis(), "endDate", Data.day(Data.num(o, "endDays")).getTimeInMillis()));
				}
			}
		} else if ("push".equals(kind)) {
			return Response.json(Data.map("pushList", push(brand, testing, language, now)));
		} else if ("destinations".equals(kind)) {
			Map<String, Object> cities = new LinkedHashMap<String, Object>();
			for (Object item : sorted(data.hotelList(), "countryCode", "city")) {
				Map<String, Object> hotel = (Map<String, Object>) item;
				cities.put(Data.str(hotel, "cityCode"), Data.map("countryCode", hotel.get("countryCode"),
						"countryLabel", country(Data.str(hotel, "countryCode"), language), "cityCode", hotel.get("cityCode"), "cityLabel", hotel.get("city")));
			}
			list.addAll(cities.values());
		} else if ("credits".equals(kind)) {
			return Response.json(Data.map("details", Data.local(data.content.get("credits"), language)));
		} else {
			return Response.error(404, "No such content kind: " + kind);
		}
		return Response.json(list);
	}

	private Response config(String path) {
		String[] parts = path.split("/");
		String appId = parts[parts.length - 3];
		String version = parts[parts.length - 2];
		Map<String, Object> config = (Map<String, Object>) data.reference.get("config");
		String latest = Data.str(config, "latestVersion");
		Map<String, Object> app = new LinkedHashMap<String, Object>((Map<String, Object>) config.get("app"));
		app.put("id", appId);
		app.put("version", latest);
		app.put("update", older(version, latest) ? Data.str(config, "updateWhenOlder") : "none");
		List<Object> apps = new ArrayList<Object>();
		apps.add(app);
		return Response.json(Data.map("accountCreationTCEnabled", config.get("accountCreationTCEnabled"), "mobileApps", apps));
	}

	/** True when version a is before version b ("1.9" before "1.10"). */
	static boolean older(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? number(x[i]) : 0;
			int v = i < y.length ? number(y[i]) : 0;
			if (u != v) {
				return u < v;
			}
		}
		return false;
	}

	private static int number(String text) {
		String digits = text.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/** CMS items of one kind for this brand, by orderId: those with no brand or this brand, test items only when asked. */
	private List<Object> visible(String kind, String brand, boolean testing) {
		List<Object> list = new ArrayList<Object>();
		for (Object item : Data.list(data.content, kind)) {
			Map<String, Object> c = (Map<String, Object>) item;
			if ((!c.containsKey("brand") || brand.equals(c.get("brand"))) && (testing || !Boolean.TRUE.equals(c.get("testing")))) {
				list.add(c);
			}
		}
		return sorted(list, "orderId", "orderId");
	}

	private static List<Object> sorted(List<Object> list, final String key1, final String key2) {
		List<Object> copy = new ArrayList<Object>(list);
		Collections.sort(copy, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				int c = compareKey((Map<String, Object>) a, (Map<String, Object>) b, key1);
				return c != 0 ? c : compareKey((Map<String, Object>) a, (Map<String, Object>) b, key2);
			}
		});
		return copy;
	}

	private static int compareKey(Map<String, Object> a, Map<String, Object> b, String key) {
		if (a.get(key) instanceof Number && b.get(key) instanceof Number) {
			return Double.compare(Data.real(a, key), Data.real(b, key));
		}
		return Data.str(a, key).compareTo(Data.str(b, key));
	}

	/** The hotels of a known brand; every hotel for any other brand code (a group-wide app). */
	private List<Object> brandHotels(String brand) {
		if (data.brandShort(brand).isEmpty()) {
			return data.hotelList();
		}
		List<Object> list = new ArrayList<Object>();
		for (Object hotel : data.hotelList()) {
			if (brand.equals(((Map<String, Object>) hotel).get("brand"))) {
				list.add(hotel);
			}
		}
		return list;
	}

	private static boolean current(Map<String, Object> item) {
		return Data.num(item, "beginDays") <= 0 && Data.num(item, "endDays") >= 0;
	}

	private String country(String code, String language) {
		for (Object country : Data.list(data.reference, "countries")) {
			if (code.equals(((Map<String, Object>) country).get("code"))) {
				return Data.text((Map<String, Object>) country, "name", language);
			}
		}
		return code;
	}

	private static Map<String, Object> news(Map<String, Object> n, String language, long now) {
		long daysAgo = Data.num(n, "daysAgo");
		Map<String, Object> item = Data.map("extractDate", now, "lastModifiedDate", Data.day(-daysAgo).getTimeInMillis(),
				"idContent", n.get("idContent"), "orderId", n.get("orderId"), "title", Data.text(n, "title", language),
				"nameContent", n.get("nameContent"), "detail", Data.text(n, "detail", language), "mainImageUrl", n.get("mainImageUrl"),
				"mediaType", n.get("mediaType"), "imageUrlList", Data.list(n, "imageUrlList"));
		if (n.containsKey("ctas")) {
			item.put("ctas", Data.local(n.get("ctas"), language));
		}
		item.put("url", Data.str(n, "url"));
		item.put("isNew", daysAgo <= 7);
		return item;
	}

	/**
	 * The offer detail; each participant (a hotel rid, or a city when the offer's type is
	 * "destination") with its lowest price after the offer's discount.
	 */
	private Map<String, Object> offer(Map<String, Object> o, String language, long now) {
		List<Object> participants = new ArrayList<Object>();
		for (Object value : Data.list(o, "participants")) {
			long lowest = lowest(o, value);
			if (lowest != Long.MAX_VALUE) {
				Map<String, Object> hotel = data.hotel(String.valueOf(value));
				participants.add(Data.map("orderId", participants.size() + 1, "value", value, "specificDisplayName", hotel != null ? hotel.get("name") : value,
						"priceCatch", lowest + " €", "freeCatch", "-" + Data.num(o, "discount") + " %"));
			}
		}
		Map<String, Object> offer = Data.map("extractDate", now, "idContent", o.get("idContent"), "orderId", o.get("orderId"),
				"title", Data.text(o, "title", language), "subtitle", Data.text(o, "subtitle", language), "image", o.get("image"),
				"isNew", Data.num(o, "beginDays") >= -7, "detail", Data.text(o, "detail", language),
				"conditions", Data.text(o, "conditions", language), "type", o.get("type"));
		if (o.containsKey("codePromo")) {
			offer.put("codePromo", o.get("codePromo"));
		}
		offer.put("participants", participants);
		return offer;
	}

	private static long discounted(Map<String, Object> offer, Map<String, Object> hotel) {
		return Math.round(Data.real(hotel, "price") * (100 - Data.num(offer, "discount")) / 100);
	}

	/** The lowest discounted price of a participant: its hotel, or the hotels of its city for a destination offer. */
	private long lowest(Map<String, Object> offer, Object participant) {
		long lowest = Long.MAX_VALUE;
		for (Object item : data.hotelList()) {
			Map<String, Object> hotel = (Map<String, Object>) item;
			String key = "destination".equals(offer.get("type")) ? Data.str(hotel, "city") : Data.str(hotel, "rid");
			if (key.equalsIgnoreCase(String.valueOf(participant))) {
				lowest = Math.min(lowest, discounted(offer, hotel));
			}
		}
		return lowest;
	}

	private List<Object> push(String brand, boolean testing, String language, long now) {
		List<Object> list = new ArrayList<Object>();
		for (Object item : sorted(Data.list(data.content, "push"), "orderId", "orderId")) {
			Map<String, Object> push = (Map<String, Object>) item;
			if (!current(push)) {
				continue;
			}
			boolean offer = "specialOffer".equals(push.get("type"));
			Map<String, Object> target = null;
			for (Object candidate : visible(offer ? "offers" : "news", brand, testing)) {
				if (Data.str((Map<String, Object>) candidate, "idContent").equals(push.get("content"))) {
					target = (Map<String, Object>) candidate;
				}
			}
			if (target == null || (offer && !current(target))) {
				continue;
			}
			long lowest = Long.MAX_VALUE;
			for (Object participant : offer ? Data.list(target, "participants") : new ArrayList<Object>()) {
				lowest = Math.min(lowest, lowest(target, participant));
			}
			Map<String, Object> entry = Data.map("type", push.get("type"), "beginDate", Data.day(Data.num(push, "beginDays")).getTimeInMillis(),
					"endDate", Data.day(Data.num(push, "endDays")).getTimeInMillis(), "orderId", push.get("orderId"));
			for (String key : new String[] { "urlImageSpecifique", "titlePushZoneSpecifique", "subtitlePushZone", "pushCatchPricePrefix", "pushCatchPriceSuffix" }) {
				entry.put(key, Data.text(push, key, language));
			}
			entry.put("title", Data.text(target, "title", language));
			entry.put("pushCatchPriceValue", lowest == Long.MAX_VALUE ? "" : String.valueOf(lowest));
			entry.put("detailContent", offer ? offer(target, language, now) : news(target, language, now));
			list.add(entry);
		}
		return list;
	}

	/** Hotel sheet ".../{rid}_{lang}.js". */
	Response hotelSheet(Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1, r.path.length() - 3);
		Map<String, Object> hotel = data.hotel(name.substring(0, name.indexOf('_')));
		if (hotel == null) {
			return Response.error(404, "No such hotel: " + name);
		}
		String language = name.substring(name.indexOf('_') + 1);
		String rid = Data.str(hotel, "rid");
		String today = Data.format(Data.day(0), "yyyy-MM-dd");
		List<Object> services = new ArrayList<Object>();
		for (String amenity : AMENITIES) {
			services.add(Data.map(amenity, Data.list(hotel, "services").contains(amenity)));
		}
		List<Object> medias = new ArrayList<Object>();
		String[] categories = { "HO", "CH", "RE", "AC" };
		for (int i = 0; i < categories.length; i++) {
			String file = "img/hotels/" + rid + "/" + (i + 1);
			medias.add(Data.map("cat", categories[i], "file", file + ".jpg", "346x260", file + "_346x260.jpg", "1024x768", file + "_1024x768.jpg"));
		}
		List<Object> ratings = new ArrayList<Object>();
		ratings.add(Data.map("unit", hotel.get("stars")));
		return Response.json(Data.map(
				"meta", Data.map("name", hotel.get("name"), "code", rid, "lang", language, "mark", data.brandShort(Data.str(hotel, "brand")),
						"brand", hotel.get("brand"), "url", "http://www.hotels.example/lien_externe.svlt?goto=fiche_hotel&code_hotel=" + rid,
						"last-modified", today),
				"price", Data.map("amount", Data.str(hotel, "price"), "currency", "EUR", "maj", today),
				"info", Data.map("desc", one(Data.text(hotel, "desc", language)), "access", one(Data.text(hotel, "access", language)),
						"address", Data.map("add1", hotel.get("add1"), "add2", "", "add3", "", "cp", hotel.get("cp"), "town", hotel.get("city"),
								"country", hotel.get("country"), "tel", hotel.get("tel"), "fax", hotel.get("fax"), "email", hotel.get("email")),
						"ratings", ratings, "services", services, "gps", Data.map("x", hotel.get("lon"), "y", hotel.get("lat"))),
				"medias", medias));
	}

	private static List<Object> one(Object value) {
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		return list;
	}

	/** Weather "/{id}.24h.json" (a day a period, a week) or "/{id}.03h.json" (today, three hours a period); id is a hotel rid or a city code. */
	Response weather(Request r) {
		String id = r.path.substring(1, r.path.indexOf('.'));
		Map<String, Object> hotel = data.hotel(id);
		Map<String, Object> weather = (Map<String, Object>) ((Map<String, Object>) data.hotels.get("weather"))
				.get(hotel == null ? id.toUpperCase(Locale.ROOT) : Data.str(hotel, "cityCode"));
		if (weather == null) {
			return Response.error(404, "No weather for " + id);
		}
		List<Object> min = Data.list(weather, "min");
		List<Object> max = Data.list(weather, "max");
		List<Object> symbols = Data.list(weather, "symb");
		List<Object> periods = new ArrayList<Object>();
		String pattern = "yyyy-MM-dd HH:mm:ss";
		if (r.path.endsWith(".24h.json")) {
			for (int day = 0; day < min.size(); day++) {
				long low = ((Number) min.get(day)).longValue();
				long high = ((Number) max.get(day)).longValue();
				periods.add(Data.map("TempMin", low, "TempMax", high, "TempMinFahrenheit", fahrenheit(low), "TempMaxFahrenheit", fahrenheit(high),
						"start_range", Data.format(Data.day(day), pattern), "end_range", Data.format(Data.day(day + 1), pattern), "Symb", symbols.get(day)));
			}
		} else {
			double low = ((Number) min.get(0)).doubleValue();
			double high = ((Number) max.get(0)).doubleValue();
			for (int hour = 0; hour < 24; hour += 3) {
				// Coldest near 3 h, warmest near 15 h.
				long temp = Math.round(low + (high - low) * (1 + Math.cos(2 * Math.PI * (hour + 1.5 - 15) / 24)) / 2);
				Calendar start = Data.day(0);
				start.add(Calendar.HOUR_OF_DAY, hour);
				Calendar end = Data.day(0);
				end.add(Calendar.HOUR_OF_DAY, hour + 3);
				periods.add(Data.map("Temp", temp, "TempFahrenheit", fahrenheit(temp), "start_range", Data.format(start, pattern),
						"end_range", Data.format(end, pattern), "Symb", symbols.get(0)));
			}
		}
		return Response.json(Data.map("name", weather.get("name"), "id", id, "Date", periods));
	}

	private static long fahrenheit(long celsius) {
		return Math.round(celsius * 9 / 5.0 + 32);
	}

	/** Rating summary ".../location/{id}" and reviews ".../location/{id}/reviews?offset=&limit=". */
	Response reviews(Request r) {
		String[] parts = r.path.substring(r.path.indexOf("/location/") + 10).split("/");
		if (data.hotel(parts[0]) == null) {
			return Response.error(404, "No such location: " + parts[0]);
		}
		List<Object> reviews = sorted(Data.list((Map<String, Object>) data.hotels.get("reviews"), parts[0]), "daysAgo", "daysAgo");
		if (parts.length == 1) {
			Map<String, Object> summary = Data.map("num_reviews", reviews.size());
			if (!reviews.isEmpty()) {
				double sum = 0;
				for (Object review : reviews) {
					sum += Data.num((Map<String, Object>) review, "rating");
				}
				summary.put("rating", Math.round(2 * sum / reviews.size()) / 2.0);
			}
			return Response.json(summary);
		}
		int offset = r.param("offset").isEmpty() ? 0 : Integer.parseInt(r.param("offset"));
		int limit = r.param("limit").isEmpty() ? 50 : Integer.parseInt(r.param("limit"));
		List<Object> list = new ArrayList<Object>();
		for (int i = offset; i < reviews.size() && i < offset + limit; i++) {
			Map<String, Object> review = (Map<String, Object>) reviews.get(i);
			Calendar travel = Data.day(0);
			travel.add(Calendar.MONTH, (int) -Data.num(review, "travelMonthsAgo"));
			list.add(Data.map("published_date", Data.format(Data.day(-Data.num(review, "daysAgo")), "yyyy-MM-dd'T'HH:mm:ss'Z'"),
					"rating", review.get("rating"), "lang", review.get("lang"), "text", review.get("text"), "title", review.get("title"),
					"travel_date", Data.format(travel, "yyyy-MM"), "trip_type", review.get("trip_type"), "user", Data.map("username", review.get("user"))));
		}
		return Response.json(Data.map("data", list));
	}

	/** Video feed ".../feeds/{brand}_mobile_app.feed.json": {"documents": {"<rid>": {"rid", "files": {...}}}}. */
	Response videos(Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		Map<String, Object> documents = new LinkedHashMap<String, Object>();
		for (Object item : brandHotels(name.substring(0, name.indexOf("_mobile_app")))) {
			Map<String, Object> hotel = (Map<String, Object>) item;
			if (Boolean.TRUE.equals(hotel.get("video"))) {
				String rid = Data.str(hotel, "rid");
				String base = "http://media.videopolis.com/";
				documents.put(rid, Data.map("rid", rid, "files", Data.map("video", base + "videos/" + rid + ".mp4",
						"mthumb", base + "thumbs/" + rid + "_m.jpg", "lthumb", base + "thumbs/" + rid + "_l.jpg")));
			}
		}
		return Response.json(Data.map("documents", documents));
	}

	/** Autocomplete ".../auto/{brandShort}/{lang}_{query}.txt": "type\code\name\region" lines, cities (VI) then hotels (HO). */
	Response autocomplete(Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		String query = name.substring(name.indexOf('_') + 1, name.length() - 4).toLowerCase(Locale.ROOT);
		String language = name.substring(0, name.indexOf('_'));
		String[] parts = r.path.split("/");
		String brandShort = parts[parts.length - 2];
		StringBuilder cities = new StringBuilder();
		StringBuilder hotels = new StringBuilder();
		List<String> seen = new ArrayList<String>();
		// A short code of no known brand ("ALL") takes every brand's hotels.
		boolean allBrands = !hasBrand(brandShort);
		for (Object item : sorted(data.hotelList(), "city", "name")) {
			Map<String, Object> hotel = (Map<String, Object>) item;
			if (!allBrands && !data.brandShort(Data.str(hotel, "brand")).equals(brandShort)) {
				continue;
			}
			String city = Data.str(hotel, "city");
			if (city.toLowerCase(Locale.ROOT).startsWith(query) && !seen.contains(city)) {
				seen.add(city);
				cities.append("VI\\").append(hotel.get("cityCode")).append('\\').append(city).append('\\')
						.append(country(Data.str(hotel, "countryCode"), language)).append('\n');
			}
			if ((" " + Data.str(hotel, "name").toLowerCase(Locale.ROOT)).contains(" " + query)) {
				hotels.append("HO\\").append(hotel.get("rid")).append('\\').append(hotel.get("name")).append('\\').append(city).append('\n');
			}
		}
		return Response.text("text/plain; charset=UTF-8", cities.append(hotels).toString());
	}

	private boolean hasBrand(String brandShort) {
		for (Object brand : ((Map<String, Object>) data.hotels.get("brands")).values()) {
			if (brandShort.equals(((Map<String, Object>) brand).get("short"))) {
				return true;
			}
		}
		return false;
	}
}
