package fr.dorvelor.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A destination: a city of the directory (DestinationParser: country and city code and label) or
 * a line of the auto-complete file (type, code, name, region). A directory entry without a city
 * code is a country heading.
 */
public class Destination implements Serializable {
	private String countryCode;
	private String countryLabel;
	private String cityCode;
	private String cityLabel;
	private String type;
	private String code;
	private String name;
	private String region;

	/**
	 * A copy of the directory sorted by country label, then city label.
	 */
	public static ArrayList parseList(ArrayList destinations) {
		ArrayList sorted = new ArrayList(destinations);
		Collections.sort(sorted, new Comparator() {
			@Override
			public int compare(Object first, Object second) {
				Destination a = (Destination) first;
				Destination b = (Destination) second;
				int byCountry = String.valueOf(a.countryLabel).compareToIgnoreCase(String.valueOf(b.countryLabel));
				return byCountry != 0 ? byCountry : String.valueOf(a.cityLabel).compareToIgnoreCase(String.valueOf(b.cityLabel));
			}
		});
		return sorted;
	}

	public static ArrayList fromList(ArrayList destinations) {
		return parseList(destinations);
	}

	/**
	 * The directory sorted, with a country heading (no city code) before each country's cities.
	 */
	public static ArrayList withSections(ArrayList destinations) {
		ArrayList result = new ArrayList();
		String country = null;
		for (Object item : parseList(destinations)) {
			Destination city = (Destination) item;
			if (country == null || !country.equals(city.countryLabel)) {
				Destination heading = new Destination();
				heading.setCountryCode(city.countryCode);
				heading.setCountryLabel(city.countryLabel);
				result.add(heading);
				country = city.countryLabel;
			}
			result.add(city);
		}
		return result;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryLabel;
	}

	public void setCountryLabel(String countryLabel) {
		this.countryLabel = countryLabel;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityLabel;
	}

	public void setCityLabel(String cityLabel) {
		this.cityLabel = cityLabel;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Geo zone of the search: the auto-complete code, or the directory's city code.
	 */
	public String getGeoZoneCode() {
		return code != null ? code : cityCode;
	}

	/**
	 * The auto-complete type; null lets the URL builder use the city type.
	 */
	public String getGeoZoneType() {
		return type;
	}
}
