/*
 * Stand-in for the SDK's connection listener, written from its implementation ServiceBroadcaster:
 * what the XMPP connection reports (connection state, messages, pushes, device messages).
 */
package com.evriza.capptain;

public interface CapptainListener {

	void onConnected();

	void onDisconnected();

	void onMessage(Message message);

	void onPushMessage(String packageName, PushMessage message);

	void onDeviceMessage(String packageName, String from, String payload, String id);
}
