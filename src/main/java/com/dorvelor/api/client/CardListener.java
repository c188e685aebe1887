package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.CustomerCardsResponse;

/**
 * Internal callback for specific WebService answer.
 */

public interface CardListener {
	
	/**
	 * Shared by CardTask and CardRefreshTask: onSuccess gets a SERVICE_OK response, onError gets
	 * any other status.
	 */
	void onSuccess(CustomerCardsResponse response);
	
	void onError(ResponseType statusCode);
}
