/*
 * Listener for device updates: success without data, or an error code.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;

public interface SubmitListener {
	void onSuccess();
	
	void onError(ResponseType errorCode);
}
