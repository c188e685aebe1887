package com.dorvelor.api.client;

import com.dorvelor.api.exception.ServiceException;
import com.a.a.a.response.LoginResponse;

/**
 * Renews the service ticket from the CAS cookie off the main thread; AUTH_OK reaches onSuccess.
 */
class CheckAuthTask extends LoginTask {

	CheckAuthTask(SessionManager apiClient) {
		super(apiClient);
	}

	@Override
	protected LoginResponse call(String... params) throws ServiceException {
		return this.apiClient.authService.loginWithCas();
	}
}
