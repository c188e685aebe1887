package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.BookingResponse;

/**
 * Listener for both fetchBookings methods. Failures arrive as a ResponseType code.
 */
public interface FetchCallback {
	public void onSuccess(BookingResponse result);
	public void onError(ResponseType errorCode);
}
