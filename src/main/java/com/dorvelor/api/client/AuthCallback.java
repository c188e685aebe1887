/*
 * Listener for login-style results: a LoginResponse on success, otherwise a ResponseType code.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

public interface AuthCallback {
	void onSuccess(LoginResponse result);

	void onError(ResponseType errorCode);
}
