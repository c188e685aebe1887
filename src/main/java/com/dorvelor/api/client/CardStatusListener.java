/*
 * Callback that receives either the ProfessionalInformationResponse on success or the ResponseType
 * status on failure.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.ProfessionalInformationResponse;

/**
 * Class CardStatusListener.
 */

public interface CardStatusListener {
	
	void onSuccess(ProfessionalInformationResponse response);
	
	void onError(ResponseType statusCode);
}
