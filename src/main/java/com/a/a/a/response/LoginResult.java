package com.a.a.a.response;

import java.io.InputStream;

import com.dorvelor.api.exception.ServiceException;

import org.json.JSONObject;

/**
 * A login answer (see LoginResponse) together with the service ticket (kt2bds) that it carries.
 */
public class LoginResult {

	private final LoginResponse loginResponse;

	private final String token;

	public LoginResult(InputStream stream) throws ServiceException {
		JSONObject json = LoginResponse.read(stream);
		this.loginResponse = new LoginResponse(json);
		this.token = json.optString("token", null);
	}

	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public String getToken() {
		return token;
	}
}
