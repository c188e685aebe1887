/*
 * A reservation as the app keeps it, with its hotel, reservation code, active and archived flags,
 * and stays as StayInfo. It is built either from a full booking order, with one stay per booking,
 * or from the details of a single booking.
 */
package fr.dorvelor.core.brands;

import fr.dorvelor.core.model.BookingDetails;
import fr.dorvelor.core.model.BookingItem;
import com.a.a.a.response.BookingOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class ReservationItem implements Serializable {
  private final Booking hotel;
  /**
   * The date comparators and UserDataCache.sortByStay read index 0, so this list must not be empty
   * for them.
   */
  private final ArrayList stays;
  private final String code;
  private final boolean active;
  private final boolean archived;
  /**
   * Set to true for items added through UserDataCache.addSearchedReservation.
   */
  private boolean selected = false;

  public ReservationItem(BookingOrder order) {
    active = order.getActive();
    archived = order.getComplexe();

    ArrayList stays = new ArrayList();
    for (int i = 0; i < order.getBookingList().size(); i++) {
      stays.add(new StayInfo((com.a.a.a.response.Booking) order
              .getBookingList().get(i)));
    }
    this.stays = stays;

    hotel = new Booking(order.getHotel());
    code = order.getNumber();
  }

  public ReservationItem(BookingDetails details) {
    // Items built from booking details are never active or archived.
    this.active = false;
    this.archived = false;

    ArrayList stays = new ArrayList();
    // Only the first detail item becomes a stay; an empty item list throws
    // IndexOutOfBoundsException.
    stays.add(new StayInfo((BookingItem) details.getItems().get(0)));
    this.stays = stays;

    hotel = new Booking(details.getHotel());
    code = details.getCode();
  }


  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public ArrayList getStays() {
    return stays;
  }

  public Booking getHotel() {
    return hotel;
  }

  public String getCode() {
    return code;
  }

  @Override
  public String toString() {
    return hotel.getName() + " " + code;
  }
}
