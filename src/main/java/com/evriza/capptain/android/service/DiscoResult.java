/*
 * Outcome of one discovery lookup. A success carries the endpoint fields with error null. A
 * failure carries only an error, with notFound or gone set afterwards by the caller for specific
 * HTTP statuses.
 */
package com.evriza.capptain.android.service;

public final class DiscoResult {
	public String domain;
	public String hostname;
	public int port;
	public String serviceDomain;
	public String appId;
	public boolean notFound;
	public boolean gone;
	public Exception error;

	DiscoResult(Exception error) {
		this.error = error;
	}

	DiscoResult(String domain, String hostname, int port,
			String serviceDomain, String appId) {
		this.domain = domain;
		this.hostname = hostname;
		this.port = port;
		this.serviceDomain = serviceDomain;
		this.appId = appId;
	}
}
