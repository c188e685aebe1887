/*
 * Plain holder for a recipient's contact details, each field filled by its setter and null until
 * then. Civility, country and state hold the codes the page gives, not labels. getCountry and
 * getCountryCode read the same field.
 */
package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * Recipient of a booking folder (PageParser); it pre-fills the account creation form. The page
 * gives codes for civility, country and state.
 */
public class Recipient implements Serializable {
	private String address;
	private String city;
	private String civility;
	private String country;
	private String email;
	private String firstName;
	private String lastName;
	private String phoneNumber;
	private String phonePrefix;
	private String state;
	private String zipCode;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns the civility code as set, so callers map it to a label themselves.
	 */
	public String getCivilityCode() {
		return civility;
	}

	public void setCivility(String civility) {
		this.civility = civility;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * The prefix is stored apart from the number; nothing here joins them.
	 */
	public String getPhonePrefix() {
		return phonePrefix;
	}

	public void setPhonePrefix(String phonePrefix) {
		this.phonePrefix = phonePrefix;
	}

	/**
	 * Returns the state code as set, null when the page gave none.
	 */
	public String getStateCode() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
