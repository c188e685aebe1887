/*
 * One stay of a reservation, serializable so it can be kept in persisted reservation lists. Start
 * and end dates are stored as the text received and parsed on every date getter through parseDate.
 * parseDate tries day/month/year first, then ISO date-time, and otherwise falls back to the
 * current time.
 */
package fr.dorvelor.core.brands;

import fr.dorvelor.core.model.BookingItem;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StayInfo implements Serializable {
  /** Pinned to the value computed for the earlier getter names, so that copies stored by earlier versions still load. */
  private static final long serialVersionUID = 8885109338285467766L;
  /**
   * Holds the cancellation number for API bookings and the item code for booking items;
   * UserDataCache.sortByStay needs an empty code before it treats a stay as current.
   */
  private final String code;
  private final String startDate;
  private final String endDate;
  private final int guests;
  private final int nights;
  private final String roomType;
  /**
   * Only the booking-item constructor sets rateCode and lastName, so both stay null for stays
   * built from an API booking.
   */
  private String rateCode;
  private static SimpleDateFormat shortDateFormat = new SimpleDateFormat(
          "dd/MM/yyyy");
  private static SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat(
          "yyyy-MM-dd'T'HH:mm:ss");
  private boolean checkedIn;
  private String status;
  private String lastName;

  public StayInfo(com.a.a.a.response.Booking booking) {
    code = booking.getCancellationNumber();
    startDate = booking.getDateIn();
    endDate = booking.getDateOut();
    // guests receives the children count and nights the pax count; getAdultCount returns nights.
    guests = booking.getNbChildren();
    nights = booking.getNbPax();
    roomType = booking.getRoomLabel();
    checkedIn = booking.getOnlineCheckInAvailableNow();
    // Stored as the eligibility enum's name, which sortByStay compares to DONE regardless of case.
    status = booking.getEligibilityStatus().name();
  }

  public StayInfo(BookingItem item) {
    code = item.getCode();
    startDate = item.getPeriod().getStartDate();
    endDate = item.getPeriod().getEndDate();
    // The children and pax counts must be numeric text, or NumberFormatException is thrown.
    guests = Integer.parseInt(item.getNbChildren());
    nights = Integer.parseInt(item.getNbPax());
    roomType = item.getRoomType();
    rateCode = item.getRateCode();
    checkedIn = item.getOnlineCheckInAvailableNow();
    status = item.getStatus();
    lastName = item.getType();
  }

  public static Date parseDate(String date) {
    try {
      // On ParseException each pattern falls through to the next.
      return shortDateFormat.parse(date);
    } catch (ParseException e) {
    }
    try {
      return isoDateTimeFormat.parse(date);
    } catch (ParseException e) {
    }
    // Text that neither pattern reads becomes the current time instead of null, so such stays sort
    // and classify as happening now.
    return new Date();
  }

  private static Date toDate(String date) {
    return parseDate(date);
  }

  public String getCode() {
    return code;
  }

  public String getStartDateText() {
    return startDate;
  }

  public String getEndDateText() {
    return endDate;
  }

  public int getAdultCount() {
    return nights;
  }

  public String getRateCode() {
    return rateCode;
  }

  public Date getStartDate() {
    return toDate(startDate);
  }

  public Date getEndDate() {
    return toDate(endDate);
  }

  public long getStartMillis() {
    // Parsed again on every call, so for an unreadable date the result moves with the clock.
    return toDate(startDate).getTime();
  }

  public long getEndMillis() {
    return toDate(endDate).getTime();
  }

  /** The name the booking was made under; null for a booking of the user's account. */
  public String getLastName() {
    return lastName;
  }

  public boolean isCheckInAvailable() {
    return checkedIn;
  }

  public String getStatus() {
    return status;
  }
}
