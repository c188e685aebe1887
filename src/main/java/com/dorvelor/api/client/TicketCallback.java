package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.UserProfileResponse;

/**
 * Listener for fetchUserProfile: the profile on SERVICE_OK, the failing status code otherwise.
 */
public interface TicketCallback {
	void onTicket(UserProfileResponse response);

	void onError(ResponseType errorCode);
}
