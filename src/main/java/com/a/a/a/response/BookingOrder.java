/*
 * Models one order of bookings: active and complexe flags, an order number, an optional hotel and
 * a list of Booking objects. The JSON constructor reads the plain keys first. It then unwraps the
 * hotel from a nested "HotelRest" object when one is present, and each list entry from a
 * "BookingRest" wrapper, passing these to the HotelRest and Booking constructors. equals, hashCode
 * and toString all use the same five fields.
 */
package com.a.a.a.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.dorvelor.api.exception.ServiceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingOrder implements Serializable {

    private Boolean active = null;

    private HotelRest hotel = null;

    private String number = null;

    /**
     * Raw List; when built from JSON it holds Booking instances, which is why the constructor
     * suppresses the unchecked and rawtypes warnings.
     */
    private List bookingList;

    private Boolean complexe;

    public Boolean getActive() {
        return active;
    }

    public void setHotel(HotelRest hotel) {
        this.hotel = hotel;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public BookingOrder() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BookingOrder(JSONObject jsonObject) throws ServiceException {
        try {
            setActive(jsonObject.getBoolean("active"));
            setComplexe(jsonObject.getBoolean("complexe"));
            setNumber(jsonObject.getString("number"));
            // isNull is true both when "hotel" is absent and when it is JSON null, and in either
            // case hotel stays null; otherwise "hotel" must be an object that contains
            // "HotelRest".
            if (!jsonObject.isNull("hotel")) {
                setHotel(new HotelRest(jsonObject.getJSONObject("hotel").getJSONObject("HotelRest")));
            }
            // The list is built in full before it is stored; an empty "bookingList" array gives an
            // empty list, while a missing key throws.
            List bookingList = new ArrayList();
            JSONArray bookingListJson = jsonObject.getJSONArray("bookingList");
            for (int j = 0; j < bookingListJson.length(); j++) {

                // Each element is expected to look like {"BookingRest":{...}}; a ServiceException
                // raised by Booking leaves this constructor through its throws clause.
                bookingList.add(new Booking(bookingListJson.getJSONObject(j).getJSONObject("BookingRest")));
            }
            setBookingList(bookingList);
        } catch (JSONException e) {
            throw new ServiceException("Invalid JSON, exception : " + e);
        }
    }

    public void setBookingList(List bookingList) {
        this.bookingList = bookingList;
    }

    public List getBookingList() {
        return this.bookingList;
    }

    public void setComplexe(Boolean complexe) {
        this.complexe = complexe;
    }

    public Boolean getComplexe() {
        return this.complexe;
    }

    public HotelRest getHotel() {
        return this.hotel;
    }
    
    public String getNumber() {
        return number;
    }

    /**
     * Each field is compared null-safely, so two nulls count as equal and a null never equals a
     * non-null; the fields must match those in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BookingOrder other = (BookingOrder) obj;
        if (active == null) {
            if (other.active != null)
                return false;
        } else if (!active.equals(other.active))
            return false;
        if (bookingList == null) {
            if (other.bookingList != null)
                return false;
        } else if (!bookingList.equals(other.bookingList))
            return false;
        if (complexe == null) {
            if (other.complexe != null)
                return false;
        } else if (!complexe.equals(other.complexe))
            return false;
        if (hotel == null) {
            if (other.hotel != null)
                return false;
        } else if (!hotel.equals(other.hotel))
            return false;
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (!number.equals(other.number))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With every field null, the result goes 1, 31, 961, 29791, 923521, 28629151 as each field
        // adds 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((active == null) ? 0 : active.hashCode());
        result = prime * result + ((bookingList == null) ? 0 : bookingList.hashCode());
        result = prime * result + ((complexe == null) ? 0 : complexe.hashCode());
        result = prime * result + ((hotel == null) ? 0 : hotel.hashCode());
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields are separated by line breaks rather than commas, so the text spans several lines.
        return "BookingOrderRest [active=" + active + "\n bookingList=" + bookingList + "\n complexe=" + complexe
                + "\n hotel=" + hotel + "\n number=" + number + "]";
    }
    

}
