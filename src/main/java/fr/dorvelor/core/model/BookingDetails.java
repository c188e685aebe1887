package fr.dorvelor.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Booking folder of a booking site page (PageParser): hotel, bookings, recipient, folder number
 * and the folder's online check-in flag (text). Serializable because it is kept in
 * ReservationItem and passed in Bundles.
 */
public class BookingDetails implements Serializable {
	private HotelInfo hotel;
	private ArrayList<BookingItem> bookings;
	private Recipient recipient;
	private String number;
	private String onlineCheckInAvailableNow;

	public HotelInfo getHotel() {
		return hotel;
	}

	public void setHotel(HotelInfo hotel) {
		this.hotel = hotel;
	}

	public ArrayList<BookingItem> getBookingItems() {
		return bookings;
	}

	public ArrayList getItems() {
		return bookings;
	}

	public void setBookings(ArrayList<BookingItem> bookings) {
		this.bookings = bookings;
	}

	public Recipient getRecipient() {
		return recipient;
	}

	public void setRecipient(Recipient recipient) {
		this.recipient = recipient;
	}

	/**
	 * The folder number.
	 */
	public String getCode() {
		return number;
	}

	public String getBookingReference() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCheckinFlag() {
		return onlineCheckInAvailableNow;
	}

	public void setOnlineCheckInAvailableNow(String onlineCheckInAvailableNow) {
		this.onlineCheckInAvailableNow = onlineCheckInAvailableNow;
	}
}
