/*
 * Holds one booking read from a JSON object, whose constructor copies ten keys through the setters
 * into the fields, for the getters and toString to read back. If any key is missing or has the
 * wrong type, the JSON library throws JSONException, which the constructor rethrows as
 * ServiceException, so a half-built Booking is never returned. The no-argument constructor leaves
 * every field null, for callers that fill the object through the setters.
 */
package com.a.a.a.response;

import java.io.Serializable;

import com.dorvelor.api.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

public class Booking implements Serializable {

    private String cancellationNumber = null;
    
    
    private Integer nbChildren = null;

    private Integer nbPax = null;
    
    private String dateIn = null;
    
    private String dateOut = null;
    
    private String roomLabel = null;

    /**
     * Filled from the JSON key "onlineCheckInEligibilityStatus", not from a key named after this
     * field.
     */
    private CheckInEligibility eligibilityStatus;

    /**
     * The opening and closing dates are kept as the raw JSON text, and this class does not parse
     * them.
     */
    private String onlineCheckInOpeningDate;

    private String onlineCheckInClosingDate;

    private Boolean onlineCheckInAvailableNow;


	
	public String getCancellationNumber() {
        return cancellationNumber;
    }


    public void setEligibilityStatus(CheckInEligibility eligibilityStatus) {
        this.eligibilityStatus = eligibilityStatus;
    }


    public void setOnlineCheckInAvailableNow(Boolean onlineCheckInAvailableNow) {
        this.onlineCheckInAvailableNow = onlineCheckInAvailableNow;
    }


    public void setNbChildren(Integer nbChildren) {
        this.nbChildren = nbChildren;
    }


    public void setCancellationNumber(String cancellationNumber) {
        this.cancellationNumber = cancellationNumber;
    }


    public Integer getNbChildren() {
        return nbChildren;
    }


    public void setNbPax(Integer nbPax) {
        this.nbPax = nbPax;
    }


    public void setDateIn(String dateIn) {
        this.dateIn = dateIn;
    }


    public Integer getNbPax() {
        return nbPax;
    }


    public void setDateOut(String dateOut) {
        this.dateOut = dateOut;
    }


    public String getDateIn() {
        return dateIn;
    }


    public void setRoomLabel(String roomLabel) {
        this.roomLabel = roomLabel;
    }


    public String getDateOut() {
        return dateOut;
    }


    public void setOnlineCheckInOpeningDate(String onlineCheckInOpeningDate) {
        this.onlineCheckInOpeningDate = onlineCheckInOpeningDate;
    }


    public String getRoomLabel() {
        return roomLabel;
    }


    public void setOnlineCheckInClosingDate(String onlineCheckInClosingDate) {
        this.onlineCheckInClosingDate = onlineCheckInClosingDate;
    }


    public CheckInEligibility getEligibilityStatus() {
        return eligibilityStatus;
    }


    public Boolean getOnlineCheckInAvailableNow() {
        return onlineCheckInAvailableNow;
    }


    /**
     * Keys are read in order and parsing stops at the first failing one, so one bad key rejects
     * the whole booking.
     */
    public Booking(JSONObject jsonObject) throws ServiceException {
       
        try {
            setCancellationNumber(jsonObject.getString("cancellationNumber"));
            // getInt and getBoolean throw JSONException when the key is absent or its value cannot
            // be read as that type.
            setNbChildren(jsonObject.getInt("nbChildren"));
            setNbPax(jsonObject.getInt("nbPax"));
            setDateIn(jsonObject.getString("dateIn"));
            setDateOut(jsonObject.getString("dateOut"));
            setRoomLabel(jsonObject.getString("roomLabel"));
            // Unknown status text falls back to NO instead of failing; for example "done" maps to
            // DONE and "pending" maps to NO.
            setEligibilityStatus(CheckInEligibility.fromValue(jsonObject.getString("onlineCheckInEligibilityStatus")));
            setOnlineCheckInOpeningDate(jsonObject.getString("onlineCheckInOpeningDate"));
            setOnlineCheckInClosingDate(jsonObject.getString("onlineCheckInClosingDate"));
            setOnlineCheckInAvailableNow(jsonObject.getBoolean("onlineCheckInAvailableNow"));
            
    } catch (JSONException e) {
        // The message contains the exception's toString, so it shows both the exception class and
        // its text.
        throw new ServiceException("Invalid JSON, exception : " + e);
    }
    }


	public Booking() {
	    
	}


    @Override
    public String toString() {
        // The labels reuse the JSON names, such as "BookingRest" and
        // "onlineCheckInEligibilityStatus", rather than the field names.
        return "BookingRest [cancellationNumber=" + cancellationNumber + ", nbChildren=" + nbChildren + ", nbPax="
                + nbPax + ", dateIn=" + dateIn + ", dateOut=" + dateOut + ", roomLabel=" + roomLabel
                + ", onlineCheckInEligibilityStatus=" + eligibilityStatus + ", onlineCheckInOpeningDate="
                + onlineCheckInOpeningDate + ", onlineCheckInClosingDate=" + onlineCheckInClosingDate
                + ", onlineCheckInAvailableNow=" + onlineCheckInAvailableNow + "]";
    }
	
    
	

	
}
