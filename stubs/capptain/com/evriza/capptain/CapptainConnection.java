/*
 * Stand-in for the SDK's XMPP connection to its analytics/push server. It never connects anywhere:
 * it creates the channels, hands network changes on to them, accepts the discovery result, and
 * records (logs) every stanza and request it would send instead of writing to a socket.
 * As no connection is ever made, channels stay in Connecting and their packets stay spooled.
 */
package com.evriza.capptain;

import android.util.Log;

import com.evriza.capptain.android.service.DiscoResult;

import java.util.ArrayList;
import java.util.List;

public final class CapptainConnection {

	private static final String TAG = "capptain-connection";

	private final String deviceId;
	private final CapptainListener listener;
	private final List<Channel> channels = new ArrayList<Channel>();
	private boolean networkAvailable;
	private String loggerAddress;

	public CapptainConnection(String deviceId, int instanceCount, CapptainListener listener) {
		this.deviceId = deviceId;
		this.listener = listener;
	}

	public Channel createChannel(String packageName, String signature, CapptainLifecycle lifecycle) {
		Channel channel = new Channel(this, packageName, signature, lifecycle);
		channels.add(channel);
		return channel;
	}

	public void onNetworkChanged(boolean available) {
		networkAvailable = available;
		for (Channel channel : channels) {
			if (available) {
				channel.onNetworkAvailable();
			} else {
				channel.onNetworkUnavailable();
			}
		}
	}

	public boolean isNetworkAvailable() {
		return networkAvailable;
	}

	/** The key the discovery asks with. */
	public String getAppKey() {
		return deviceId;
	}

	/** Accepts the channel on the discovered service domain; the connection itself never opens. */
	public boolean registerChannel(Channel channel, DiscoResult result) {
		loggerAddress = result.serviceDomain;
		return true;
	}

	public String getLoggerAddress() {
		return loggerAddress;
	}

	/** Never connected: packet time offsets count from 0. */
	public long getConnectedTime() {
		return 0;
	}

	public void sendStanza(XmppStanza stanza) {
		record(stanza.toXml());
	}

	public void fetchMessages(String packageName, String appId) {
		record("fetchMessages " + packageName + " " + appId);
	}

	public void sendRegistrationId(String appId, String registrationId, boolean gcm, int requestId) {
		record("registrationId " + appId + " " + registrationId + " gcm=" + gcm + " #" + requestId);
	}

	/** No connection to close or to delay. */
	public void closeIfIdle() {
	}

	public void updateConnectionDelay() {
	}

	public void kill4() {
		for (Channel channel : channels) {
			channel.kill();
		}
		channels.clear();
	}

	private void record(String what) {
		Log.i(TAG, what);
	}
}
