/*
 * Turns a booking reply into status code, status message and, only when the status is SERVICE_OK,
 * a list of BookingOrder objects. The stream constructor reads the whole body, and parse strips a
 * "{}&& " marker before reading the "BookingResponse" object. Nested parsing passes to
 * BookingOrder and from there to Booking. The ResponseType constructor builds a response that
 * holds only a status, with no message or orders.
 */
package com.a.a.a.response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.dorvelor.api.exception.DataException;
import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ApiLog;
import com.dorvelor.api.util.ApiUtils;
import com.dorvelor.api.util.ResponseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingResponse {

	// response status code
	private ResponseType statusCode = null;

	// response status message
	private String statusMessage = null;
	
	// booking orders
	private List bookingOrders; 

	public BookingResponse(ResponseType type) {
		this.statusCode = type;
	}

	/**
	 * The whole stream is read into a string before any parsing begins.
	 */
	public BookingResponse(InputStream input) throws ServiceException {
		String jsonTxt = ApiUtils.readStream(input);
		parse(jsonTxt);
	}

	private void parse(String jsonTxt) throws ServiceException {
		// String.replace removes every occurrence of "{}&& ", not only a leading one.
		jsonTxt = jsonTxt.replace("{}&& ", "");
		// The full body is logged at debug level before it is parsed.
		ApiLog.logDebug("Booking", jsonTxt);
		try {
			JSONObject jsonResp = new JSONObject(jsonTxt);
			JSONObject bookingObject = jsonResp.getJSONObject("BookingResponse");
			// The status must be set before the SERVICE_OK check below, which reads
			// this.statusCode.
			setStatusCode(ResponseType.fromCode(bookingObject.getString("statusCode")));
			setStatusMessage(bookingObject.getString("statusMessage"));
			// For any other status, bookingOrders stays null, so callers must check getStatusCode
			// before reading the orders.
			if (ResponseType.SERVICE_OK.equals(this.statusCode)){
			    List bookingOrders = new ArrayList();
			    JSONArray bookingOrderArray= bookingObject.getJSONArray("bookingOrderList");
                 for (int i = 0; i < bookingOrderArray.length(); i++){
                     
                     JSONObject obj = bookingOrderArray.getJSONObject(i);
                     // Each array element wraps its order under "BookingOrderRest".
                     bookingOrders.add(new BookingOrder(obj.getJSONObject("BookingOrderRest")));
                 }
			     setBookingOrders(bookingOrders);
			}
		} catch (JSONException e) {
			// Only JSON errors at this level are rethrown as DataException carrying the message
			// text; failures inside BookingOrder or Booking come out as their own
			// ServiceException.
			throw new DataException("Invalid JSON, exception : " + e.getMessage());
		}
	}

	public ResponseType getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(ResponseType statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

    public void setBookingOrders(List bookingOrders) {
        this.bookingOrders = bookingOrders;
    }

    public List getBookingOrders() {
        return bookingOrders;
    }

    /**
     * Compares orders, status and message null-safely, using the same three fields as hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BookingResponse other = (BookingResponse) obj;
        if (bookingOrders == null) {
            if (other.bookingOrders != null)
                return false;
        } else if (!bookingOrders.equals(other.bookingOrders))
            return false;
        if (statusCode == null) {
            if (other.statusCode != null)
                return false;
        } else if (!statusCode.equals(other.statusCode))
            return false;
        if (statusMessage == null) {
            if (other.statusMessage != null)
                return false;
        } else if (!statusMessage.equals(other.statusMessage))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((bookingOrders == null) ? 0 : bookingOrders.hashCode());
        result = prime * result + ((statusCode == null) ? 0 : statusCode.hashCode());
        result = prime * result + ((statusMessage == null) ? 0 : statusMessage.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BookingResponse [statusCode=" + statusCode + ", statusMessage=" + statusMessage + ", bookingOrders="
                + bookingOrders + "]";
    }
	
}
