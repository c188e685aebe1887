package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.CountryInfosResponse;

/**
 * Internal callback for specific WebService answer.
 */

public interface PointsListener {
	
	/**
	 * Callback for PointsTask: onSuccess gets a SERVICE_OK response, onError gets any other status
	 * code.
	 */
	void onSuccess(CountryInfosResponse response);
	
	void onError(ResponseType statusCode);
}
