/*
 * Callback receiving either the CivilitiesResponse on success or the ResponseType on failure.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.CivilitiesResponse;

public interface TieringListener {
	
	void onSuccess(CivilitiesResponse response);
	
	void onError(ResponseType statusCode);
}
