package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;

/**
 * Listener for fetchServerInfo: the server's name and its one "name : value" pair, or an error code.
 */
public interface StringsCallback {
	void onStrings(String[] strings);

	void onError(ResponseType errorCode);
}
