/*
 * Listener for enrolment: the enrolment response, or an error code with the service's messages.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ResponseType;
import com.a.a.a.response.EnrollmentResponse;

import java.util.List;

public interface ProfileCallback {
	void onSuccess(EnrollmentResponse result);
	
	void onError(ResponseType errorCode, List messages);
}
