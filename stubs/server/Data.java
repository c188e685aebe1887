package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the local replacement server (stubs/server), a stand-in for the app's servers: the data
 * files (reference, hotels, content, users) read at start, and the small helpers every part uses.
 */
@SuppressWarnings("unchecked")
final class Data {

	final Map<String, Object> reference;
	final Map<String, Object> hotels;
	final Map<String, Object> content;
	final List<Object> users;

	Data(File dir) throws IOException {
		reference = read(new File(dir, "reference.json"));
		hotels = read(new File(dir, "hotels.json"));
		content = read(new File(dir, "content.json"));
		users = list(read(new File(dir, "users.json")), "users");
	}

	private static Map<String, Object> read(File file) throws IOException {
		return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/** The hotels, as maps. */
	List<Object> hotelList() {
		return list(hotels, "hotels");
	}

	/** The hotel with this rid (any case), or null. */
	Map<String, Object> hotel(String rid) {
		for (Object hotel : hotelList()) {
			if (str((Map<String, Object>) hotel, "rid").equalsIgnoreCase(rid)) {
				return (Map<String, Object>) hotel;
			}
		}
		return null;
	}

	/** The short code of a brand ("PUL" for "pullman"), "" when unknown. */
	String brandShort(String brand) {
		Object entry = ((Map<String, Object>) hotels.get("brands")).get(brand);
		return entry == null ? "" : str((Map<String, Object>) entry, "short");
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static String str(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	static long num(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	static double real(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	static List<Object> list(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}

	/**
	 * A copy of value where each text given per language ({"fr": ..., "gb": ...}) is the one for
	 * this language: the language itself, then English ("gb" and "en" alike), then French.
	 */
	static Object local(Object value, String language) {
		if (value instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) value;
			if (map.containsKey("fr") && !(map.get("fr") instanceof Map)) {
				String lang = language.toLowerCase(Locale.ROOT);
				for (String key : new String[] { lang, lang.length() > 2 ? lang.substring(0, 2) : lang,
						"en".equals(lang) ? "gb" : "en", "gb", "fr" }) {
					if (map.containsKey(key)) {
						return map.get(key);
					}
				}
			}
			Map<String, Object> copy = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				copy.put(entry.getKey(), local(entry.getValue(), language));
			}
			return copy;
		}
		if (value instanceof List) {
			List<Object> copy = new ArrayList<Object>();
			for (Object item : (List<Object>) value) {
				copy.add(local(item, language));
			}
			return copy;
		}
		return value;
	}

	static String text(Map<String, Object> map, String key, String language) {
		Object value = local(map.get(key), language);
		return value == null ? "" : String.valueOf(value);
	}

	/** Midnight, today plus this many days. */
	static Calendar day(long days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, (int) days);
		return calendar;
	}

	static String format(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern, Locale.ROOT).format(calendar.getTime());
	}
}
