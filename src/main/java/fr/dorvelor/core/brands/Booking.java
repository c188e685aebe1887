package fr.dorvelor.core.brands;

import com.a.a.a.response.HotelRest;

import fr.dorvelor.core.model.HotelInfo;

import java.io.Serializable;

/**
 * A hotel as the account screens keep it: the hotel of a booking order, of a booking folder read
 * from the booking site, or a favourite hotel. Serializable because it is persisted inside
 * ReservationItem and HotelSummary.
 */
public class Booking implements Serializable {
	private final String code;
	private final String name;
	private final String brand;
	private final String city;
	private final String country;

	/**
	 * Also takes favourite hotels (FavoriteHotelRest). An order without hotel gives empty fields.
	 */
	public Booking(HotelRest hotel) {
		code = hotel == null ? null : hotel.getCode();
		name = hotel == null ? null : hotel.getName();
		brand = hotel == null ? null : hotel.getBrand();
		city = hotel == null ? null : hotel.getCity();
		country = hotel == null ? null : hotel.getCountry();
	}

	public Booking(HotelInfo hotel) {
		code = hotel.getCode();
		name = hotel.getName();
		brand = hotel.getBrand();
		city = hotel.getCity();
		country = hotel.getCountry();
	}

	/**
	 * The hotel's rid.
	 */
	public String getCode() {
		return code;
	}

	public String getRid() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * The brand code, as the brand filter lists them.
	 */
	public String getBrandCode() {
		return brand;
	}

	public String getBrand() {
		return brand;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}
}
