/*
 * Fetches the user's customer cards from two endpoints, the general list and the list for booking.
 * Each is a GET carrying app id, access ticket and language, and the reply is parsed into
 * CustomerCardsResponse. Both request methods share one retry rule: on SERVICE_INVALID_TOKEN the
 * ticket is renewed and the request repeated once with the fresh ticket from
 * AuthenticationManager, guarded by the inherited tokenRetried flag.
 */
package com.a.a.a.service;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import com.dorvelor.api.client.SessionManager;
import com.dorvelor.api.client.AuthenticationManager;
import com.hotel.api.config.AppConfig;
import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.CustomerCardsResponse;
import com.dorvelor.api.util.ResponseType;

public class CustomerCardsService extends HttpService {

	private CustomerCardsResponse requestCustomerCards(final String appId,
			final String kt2bds, final String language) throws ServiceException {
		final StringBuilder uri = new StringBuilder();
		uri.append(AppConfig.getBaseUrl());
		uri.append("rest/cc1/user/customercards");
		uri.append("?appId=").append(appId);
		uri.append("&kt2bds=").append(kt2bds);
		uri.append("&language=").append(language);

		try {
			final InputStream inputStream = this.executeGet(new URI(uri
					.toString()));
			CustomerCardsResponse cardsResponse = new CustomerCardsResponse(inputStream);
			
			// We try to renewToken if Token invalid
			if (ResponseType.SERVICE_INVALID_TOKEN.equals(cardsResponse.getStatusCode()) && !this.tokenRetried){
				this.tokenRetried = true;
				try {
					SessionManager.getInstance().renewServiceTicket();
					cardsResponse = this.requestCustomerCards(appId, AuthenticationManager.getInstance().getServiceTicket(), language);
				} finally {
					this.tokenRetried = false;
				}
			}
			
			return cardsResponse;
		} catch (final URISyntaxException e) {
			throw new ServiceException("Uri not valid : " + uri.toString()
					+ " exception : " + e);
		}
	}
	
	private CustomerCardsResponse requestCustomerCardsForBooking(final String appId,
			final String kt2bds, final String language) throws ServiceException {
		final StringBuilder uri = new StringBuilder();
		uri.append(AppConfig.getBaseUrl());
		uri.append("rest/ccb1/user/customercardsforbooking");
		uri.append("?appId=").append(appId);
		uri.append("&kt2bds=").append(kt2bds);
		uri.append("&language=").append(language);

		try {
			final InputStream inputStream = this.executeGet(new URI(uri
					.toString()));
			CustomerCardsResponse cardsResponse = new CustomerCardsResponse(inputStream);
			
			// We try to renewToken if Token invalid
			if (ResponseType.SERVICE_INVALID_TOKEN.equals(cardsResponse.getStatusCode()) && !this.tokenRetried){
				this.tokenRetried = true;
				try {
					SessionManager.getInstance().renewServiceTicket();
					cardsResponse = this.requestCustomerCardsForBooking(appId, AuthenticationManager.getInstance().getServiceTicket(), language);
				} finally {
					this.tokenRetried = false;
				}
			}
			return cardsResponse;
		} catch (final URISyntaxException e) {
			throw new ServiceException("Uri not valid : " + uri.toString()
					+ " exception : " + e);
		}
	}

	/**
	 * The ticket is read at call time, so each call uses whatever ticket AuthenticationManager
	 * holds at that moment.
	 */
	public CustomerCardsResponse getCustomerCards() throws ServiceException {
		return this.requestCustomerCards(AppConfig.getSessionId(),
				AuthenticationManager.getInstance().getServiceTicket(),
				AppConfig.language);
	}
	
	public CustomerCardsResponse getCustomerCardsForBooking() throws ServiceException {
		return this.requestCustomerCardsForBooking(AppConfig.getSessionId(),
				AuthenticationManager.getInstance().getServiceTicket(),
				AppConfig.language);
	}
}
