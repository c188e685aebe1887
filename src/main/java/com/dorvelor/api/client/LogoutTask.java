package com.dorvelor.api.client;

import com.dorvelor.api.exception.ServiceException;
import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.LoginResponse;

/**
 * Logs out off the main thread; only LOGOUT_OK reaches onSuccess. The session is cleared whatever
 * the answer.
 */
class LogoutTask extends LoginTask {

	LogoutTask(SessionManager apiClient) {
		super(apiClient);
	}

	@Override
	protected LoginResponse call(String... params) throws ServiceException {
		return this.apiClient.authService.logout();
	}

	@Override
	protected ResponseType successCode() {
		return ResponseType.LOGOUT_OK;
	}
}
