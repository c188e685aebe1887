/*
 * Listener for account registration: the login response, or an error code with the service's
 * messages.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

import java.util.List;

public interface ExtendedAuthCallback {
	void onSuccess(LoginResponse result);
	
	void onError(ResponseType errorCode, List messages);
}
