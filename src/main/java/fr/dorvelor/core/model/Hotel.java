package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * Hotel of a booking site result list (PageParser): its name, position, booking link and the
 * tars code (rid) taken from that link.
 */
public class Hotel implements Serializable {
	private boolean bookable;
	private String hotelName;
	private String latitude;
	private String longitude;
	private String urlBook;
	private String tarsCode;

	public void setBookable(boolean bookable) {
		this.bookable = bookable;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getUrlBook() {
		return urlBook;
	}

	public void setUrlBook(String urlBook) {
		this.urlBook = urlBook;
	}

	public void setTarsCode(String tarsCode) {
		this.tarsCode = tarsCode;
	}

	/**
	 * The hotel's rid, which opens its hotel sheet.
	 */
	public String getHotelInfo() {
		return tarsCode;
	}
}
