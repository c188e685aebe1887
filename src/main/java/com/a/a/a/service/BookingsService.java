/*
 * Requests the user's bookings with a GET whose query carries the app id, access ticket, language
 * and two Boolean filters, and wraps the reply in BookingResponse. On SERVICE_INVALID_TOKEN it
 * renews the ticket through SessionManager and repeats the request once, using the tokenRetried
 * flag inherited from HttpService.
 */
package com.a.a.a.service;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthenticationManager;
import com.hotel.api.config.AppConfig;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.BookingResponse;
import com.dorvelor.api.util.ResponseType;

public class BookingsService extends HttpService {

	private BookingResponse requestBookings(final String appId,
			final String kt2bds, final String language,
			final Boolean nextBooking, final Boolean onlineCheckInAvailableNowOnly)
			throws ServiceException {
		final StringBuilder uri = new StringBuilder();
		uri.append(AppConfig.getBaseUrl());
		uri.append("rest/v2.0/user/bookings");
		uri.append("?appId=").append(appId);
		uri.append("&kt2bds=").append(kt2bds);
		uri.append("&language=").append(language);
		// Boolean values are appended as text, so a null filter is sent as "null".
		uri.append("&nextBooking=").append(nextBooking);
		uri.append("&onlineCheckInAvailableNowOnly=").append(onlineCheckInAvailableNowOnly);

		try {
			final InputStream inputStream = this.executeGet(new URI(uri
					.toString()));
			BookingResponse bookingsResponse = new BookingResponse(inputStream);
			
			// We try to renewToken if Token invalid
			if (ResponseType.SERVICE_INVALID_TOKEN.equals(bookingsResponse.getStatusCode()) && !this.tokenRetried){
				this.tokenRetried = true;
				try {
					SessionManager.getInstance().renewServiceTicket();
					bookingsResponse = this.requestBookings(appId, AuthenticationManager.getInstance().getServiceTicket(), language, nextBooking, onlineCheckInAvailableNowOnly);
				} finally {
					this.tokenRetried = false;
				}
			}
			
			return bookingsResponse;
		} catch (final URISyntaxException e) {
			throw new ServiceException("Uri not valid : " + uri.toString()
					+ " exception : " + e);
		}
	}

	public BookingResponse getBookings(final Boolean nextBooking, final Boolean onlineCheckInAvailableNowOnly)
			throws ServiceException {
		return this.requestBookings(AppConfig.getSessionId(),
				AuthenticationManager.getInstance().getServiceTicket(),
				AppConfig.language, nextBooking, onlineCheckInAvailableNowOnly);
	}
}
