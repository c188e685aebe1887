/*
 * Plain holder for the hotel of a booking folder: its name, brand, address lines, zip code, town,
 * state, country, picture and code. Each field is set as is by its setter and stays null until
 * then; nothing here checks or joins the parts.
 */
package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * Hotel of a booking folder (PageParser).
 */
public class HotelInfo implements Serializable {
	/**
	 * Each value is kept as the page's text, with no trimming or format check.
	 */
	private String zipCode;
	private String name;
	private String state;
	private String brand;
	private String address1;
	private String address2;
	private String address3;
	private String town;
	private String pic;
	private String code;
	private String country;

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	/**
	 * Returns the value given to setTown; city and town are one field.
	 */
	public String getCity() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	/**
	 * The hotel's picture.
	 */
	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * The hotel's rid.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
