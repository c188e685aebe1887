/*
 * Serializable record of a reservation: a title, start and end timestamps with a night count, the
 * place (city, region and country), contact details, and a free-form serializable payload. Each
 * field is set and read through its own accessor, and nothing checks that the dates, the night
 * count and the payload agree.
 */
package fr.dorvelor.core.model;

import java.io.Serializable;

public class Reservation implements Serializable {
	private String title;

	/**
	 * Dates are raw longs and no unit is enforced here; nights is stored as given, not computed
	 * from the two dates.
	 */
	private long startDate;
	private long endDate;
	private int nights;

	private String city;
	private String region;
	private String country;
	private String phone;
	private String email;
	private String fax;
	private String website;

	/**
	 * Declared as Serializable so the whole object stays serializable; whatever is stored here
	 * must itself be serializable.
	 */
	private Serializable payload;

	public String getTitle() {
		return title;
	}

	public void setNights(int nights) {
		this.nights = nights;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setPayload(Serializable payload) {
		this.payload = payload;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCountry() {
		return country;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhone() {
		return phone;
	}

	public void setRegion(String value) {
		this.region = value;
	}

	public String getEmail() {
		return email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWebsite() {
		return website;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
	
	public Serializable getPayload() {
		return payload;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}
	
}
