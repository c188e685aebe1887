package fr.dorvelor.core.model;

import java.io.Serializable;

/**
 * One booking of a folder (PageParser). Counts are kept as the page's text.
 */
public class BookingItem implements Serializable {
	/** Pinned to the value computed for the earlier getter names, so that copies stored by earlier versions still load. */
	private static final long serialVersionUID = -5411378072121759593L;
	private String cancellationNumber;
	private String bookingName;
	private String roomLabel;
	private String nbChildren;
	private String nbPax;
	private boolean onlineCheckInAvailableNow;
	private String onlineCheckInEligibilityStatus;
	private StayPeriod period;

	/**
	 * The cancellation number.
	 */
	public String getCode() {
		return cancellationNumber;
	}

	public void setCancellationNumber(String cancellationNumber) {
		this.cancellationNumber = cancellationNumber;
	}

	/**
	 * The name the booking is under.
	 */
	public String getType() {
		return bookingName;
	}

	/**
	 * The page gives no rate; the booking's name stands for it.
	 */
	public String getRateCode() {
		return bookingName;
	}

	public void setBookingName(String bookingName) {
		this.bookingName = bookingName;
	}

	public String getRoomType() {
		return roomLabel;
	}

	public void setRoomLabel(String roomLabel) {
		this.roomLabel = roomLabel;
	}

	public String getNbChildren() {
		return nbChildren;
	}

	public void setNbChildren(String nbChildren) {
		this.nbChildren = nbChildren;
	}

	public String getNbPax() {
		return nbPax;
	}

	public void setNbPax(String nbPax) {
		this.nbPax = nbPax;
	}

	public boolean getOnlineCheckInAvailableNow() {
		return onlineCheckInAvailableNow;
	}

	public void setOnlineCheckInAvailableNow(boolean onlineCheckInAvailableNow) {
		this.onlineCheckInAvailableNow = onlineCheckInAvailableNow;
	}

	/**
	 * The online check-in eligibility (YES, NO, DONE, KO).
	 */
	public String getStatus() {
		return onlineCheckInEligibilityStatus;
	}

	public void setOnlineCheckInEligibilityStatus(String onlineCheckInEligibilityStatus) {
		this.onlineCheckInEligibilityStatus = onlineCheckInEligibilityStatus;
	}

	public StayPeriod getPeriod() {
		return period;
	}

	public StayPeriod getStayPeriod() {
		return period;
	}

	public void setPeriod(StayPeriod period) {
		this.period = period;
	}
}
