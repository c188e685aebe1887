package fr.dorvelor.core.brands;

import com.service.api.client.response.FavoriteHotelRest;
import com.a.a.a.response.PersonalInformationRest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * Serializable copy of the values of a personal information response
 */
public class HotelSummary implements Serializable{

	/** Pinned to the value computed for the earlier getter names, so that copies stored by earlier versions still load. */
	private static final long serialVersionUID = 4991095960196550275L;

	private final String code;
	private final String title;
	private final String category;
	private final int rank;
	private final String address;
	private final String phone;
	private final String email;
	private final String website;
	private final String description;
	private final String currentTiering;
	private final String imageUrl;
	private final String thumbnail;
	private final ArrayList services;
	private final ArrayList rooms;
	private final String city;
	private final String region;
	private final int stars;
	private final boolean openNow;
	private final String country;
	private final String zip;
	private final String pmId;
	private final String latitude;
	private final String longitude;
	private final String fax;
	private final String priceRange;
	private final String currency;
	private final String checkInTime;
	
	
	/**
	 * Field names follow this summary, not the source: code is read from getAddress1, title from
	 * getAddress2, and so on, so check this constructor to see where each value comes from. The
	 * getters are named after the source values instead (getAddress1 returns code, getAddress2
	 * returns title, and so on). Fields are final and set only here.
	 */
	public HotelSummary(PersonalInformationRest personalInformationRest) {
		
		
		this.code = personalInformationRest.getAddress1();
		this.title = personalInformationRest.getAddress2();
		this.category = personalInformationRest.getBirthDate();
		this.rank = personalInformationRest.getBookingsCount();
		this.address = personalInformationRest.getCity();
		this.phone = personalInformationRest.getCivility();
		this.email = personalInformationRest.getCivilityCode();
		this.website = personalInformationRest.getCountry();
		this.description = personalInformationRest.getCountryCode();
		this.currentTiering = personalInformationRest.getCurrentTiering();
		this.imageUrl = personalInformationRest.getEmail();
		this.thumbnail = personalInformationRest.getExtensionAddress();
		// rooms and services are filled in the same loop, so index i of both refers to the same
		// favourite hotel: a Booking in rooms, its code in services. An empty favourites list
		// leaves both empty.
		ArrayList hotels = new ArrayList();
		services = new ArrayList();
		// Each element is cast to FavoriteHotelRest; any other element type throws
		// ClassCastException.
		for (int i = 0; i < personalInformationRest.getFavoriteHotels().size(); i++) {
			Booking booking = new Booking((FavoriteHotelRest) personalInformationRest.getFavoriteHotels().get(i));
			hotels.add(booking);
			
			services.add(((FavoriteHotelRest) personalInformationRest.getFavoriteHotels().get(i)).getCode());
		}
		this.rooms = hotels;
		this.city = personalInformationRest.getFirstName();
		this.region = personalInformationRest.getLastName();
		this.stars = personalInformationRest.getLCAHPoints();
		this.openNow = personalInformationRest.getMember();
		this.country= personalInformationRest.getPhoneNumber();
		this.zip = personalInformationRest.getPhonePrefix();
		this.pmId = personalInformationRest.getPmId();
		this.latitude= personalInformationRest.getState();
		this.longitude = personalInformationRest.getStateCode();
		this.fax = personalInformationRest.getZipCode();
		this.priceRange = personalInformationRest.getCompanyId();
		this.currency = personalInformationRest.getCompanyName();
		this.checkInTime = personalInformationRest.getContracts();
	}

	public String getAddress1() {
		return code;
	}

	public String getAddress2() {
		return title;
	}

	public String getCity() {
		return address;
	}

	public String getCivility() {
		return phone;
	}

	public String getCivilityCode() {
		return email;
	}

	public String getCountry() {
		return website;
	}

	public String getCountryCode() {
		return description;
	}

	public String getEmail() {
		return imageUrl;
	}

	public String getExtensionAddress() {
		return thumbnail;
	}

	/**
	 * Returns the list itself, not a copy, so a caller's changes show up in this summary.
	 */
	public ArrayList getFavoriteHotelCodes() {
		return services;
	}

	/**
	 * Like getFavoriteHotelCodes, this returns the list itself.
	 */
	public ArrayList getFavoriteHotels() {
		return rooms;
	}

	public String getFirstName() {
		return city;
	}

	public String getLastName() {
		return region;
	}

	public int getLCAHPoints() {
		return stars;
	}

	public String getPhoneNumber() {
		return country;
	}

	public String getPhonePrefix() {
		return zip;
	}

	public String getState() {
		return latitude;
	}

	public String getStateCode() {
		return longitude;
	}

	public String getZipCode() {
		return fax;
	}

	public String getCompanyId() {
		return priceRange;
	}

	public String getCompanyName() {
		return currency;
	}

	public String getContracts() {
		return checkInTime;
	}
	
	
}
