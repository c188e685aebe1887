/*
 * Stand-in for the SDK's push message, written from ServiceBroadcaster.onPushMessage, which
 * broadcasts its id, payload, signature and reply address.
 */
package com.evriza.capptain;

public class PushMessage {

	private final String id;
	private final String payload;
	private final String signature;
	private final String replyTo;

	public PushMessage(String id, String payload, String signature, String replyTo) {
		this.id = id;
		this.payload = payload;
		this.signature = signature;
		this.replyTo = replyTo;
	}

	public String getId() {
		return id;
	}

	public String getPayload() {
		return payload;
	}

	public String getSignature() {
		return signature;
	}

	public String getReplyTo() {
		return replyTo;
	}
}
