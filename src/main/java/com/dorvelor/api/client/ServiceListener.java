/*
 * Listener for profile updates: the update response, or an error code with the service's messages.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.UserProfileUpdateResponse;

import java.util.List;

public interface ServiceListener {
	void onSuccess(UserProfileUpdateResponse result);
	
	void onError(ResponseType errorCode, List messages);
}
