/*
 * Listener for favourite-hotel changes: the response, or an error code.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.FavoriteHotelsResponse;

public interface StatusCallback {
	void onSuccess(FavoriteHotelsResponse result);

	void onError(ResponseType errorCode);
}
