/*
 * Listener for URL authentication: the URL to open, or an error code.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;

public interface UrlAuthListener {
	void onError(ResponseType errorCode);

	void onSuccess(String url);
}
