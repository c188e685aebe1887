/*
 * Holds one hotel search and serves it under several alias accessors that read or write the same
 * field: one field for the destination aliases, one for the hotel rid aliases, and one each for
 * the promo, card, company and contract codes. The night count is derived from the two dates.
 * Equality compares destination, rid, dates, adults and child ages, while the hash uses only
 * destination and rid, so equal searches always hash alike.
 */
package fr.dorvelor.core.model;

import android.text.format.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import fr.dorvelor.core.brands.AppConfig;

/**
 * A hotel search as the search form builds it: destination (city) or hotel rid, dates, adults
 * (from the configured default), child ages ("-" while unknown) and the criteria (promo code,
 * loyalty card, company code and contract). Serializable because it travels in Bundles
 * ("SEARCH_ITEM") and is stored in the search history, where equal searches count once.
 */
public class SearchItem implements Serializable {
	private String destination;
	private String hotelRid;
	private String contentId;
	private Date arrivalDate;
	private Date departureDate;
	/**
	 * The default is copied when the object is built, so a later change to AppConfig.defaultAdult
	 * leaves existing searches as they are.
	 */
	private int adultCount = AppConfig.defaultAdult;
	/**
	 * Starts empty so getChildren and getPaxCount work before any setter; passing null to
	 * setChildAges makes both throw.
	 */
	private ArrayList childAges = new ArrayList();
	private String promoCode;
	private String loyaltyCardNumber;
	private String customerCode;
	private String contractNumber;

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getCity() {
		return destination;
	}

	public void setCity(String city) {
		this.destination = city;
	}

	public void setQuery(String query) {
		this.destination = query;
	}

	public String getLocation() {
		return destination;
	}

	public String getDisplayName() {
		return destination;
	}

	public String getHotelRid() {
		return hotelRid;
	}

	public void setHotelRid(String hotelRid) {
		this.hotelRid = hotelRid;
	}

	public void setRid(String rid) {
		this.hotelRid = rid;
	}

	public String getHotelCode() {
		return hotelRid;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelRid = hotelCode;
	}

	/**
	 * The hotel searched for, when the search is for one hotel.
	 */
	public String getE5BDestination() {
		return hotelRid;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public Date getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public Date getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(Date departureDate) {
		this.departureDate = departureDate;
	}

	/**
	 * Nights between arrival and departure, 1 while either date is unset.
	 */
	public int getNightCount() {
		if (arrivalDate == null || departureDate == null) {
			return 1;
		}
		// Divides the millisecond gap by one day and rounds. Midnight to midnight three days later
		// gives 259,200,000 / 86,400,000 = 3. A 23-hour gap across a clock change gives 0.96,
		// which rounds to 1. A departure before the arrival gives a negative count.
		return (int) Math.round((departureDate.getTime() - arrivalDate.getTime()) / (double) DateUtils.DAY_IN_MILLIS);
	}

	public int getNights() {
		return getNightCount();
	}

	public int getAdultCount() {
		return adultCount;
	}

	public int getAdults() {
		return adultCount;
	}

	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	public ArrayList getChildAges() {
		return childAges;
	}

	public void setChildAges(ArrayList childAges) {
		this.childAges = childAges;
	}

	public int getChildren() {
		return childAges.size();
	}

	public int getPaxCount() {
		// Every child entry counts, known or "-": 2 adults and ages [5, "-"] give 4.
		return adultCount + childAges.size();
	}

	/**
	 * The form books a single room.
	 */
	public ArrayList getRooms() {
		// The single room is this search itself, not a copy, so a change made through either one
		// shows in both.
		ArrayList rooms = new ArrayList();
		rooms.add(this);
		return rooms;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public String getPreferredCode() {
		return promoCode;
	}

	public String getPreferentialCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public String getLoyaltyCardNumber() {
		return loyaltyCardNumber;
	}

	public String getFidelityCardNumber() {
		return loyaltyCardNumber;
	}

	public void setLoyaltyCardNumber(String loyaltyCardNumber) {
		this.loyaltyCardNumber = loyaltyCardNumber;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCompanyCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public String getContractCode() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SearchItem)) {
			return false;
		}
		SearchItem item = (SearchItem) other;
		// String.valueOf turns null into "null", so two null fields match without a null check,
		// and dates compare through their text. The promo, card, company, contract and content
		// fields are not compared, so searches that differ only in those fields count once in the
		// history.
		return String.valueOf(destination).equals(String.valueOf(item.destination))
				&& String.valueOf(hotelRid).equals(String.valueOf(item.hotelRid))
				&& String.valueOf(arrivalDate).equals(String.valueOf(item.arrivalDate))
				&& String.valueOf(departureDate).equals(String.valueOf(item.departureDate))
				&& adultCount == item.adultCount && childAges.equals(item.childAges);
	}

	@Override
	public int hashCode() {
		// Uses only destination and rid, which equals also compares, so equal items share a hash.
		// Searches differing only in dates or travellers collide but stay unequal.
		return String.valueOf(destination).hashCode() + 31 * String.valueOf(hotelRid).hashCode();
	}
}
