/*
 * Waits for discovery. A result moves the channel to Connecting with its app id, or disables it if
 * the host refuses the registration. A failure schedules a retry. Losing the network, or leaving
 * through resolveState, cancels the running discovery.
 */
package com.evriza.capptain;

import android.content.Intent;

import com.evriza.capptain.android.service.ServiceBroadcaster;
import com.evriza.capptain.android.service.DiscoResult;

/**
 * Disco is being resolved.
 */
final class ResolvingState extends ChannelState {

	@SuppressWarnings("unused")
	private final Channel channel;

	ResolvingState(final Channel channel) {
		super(channel);
		this.channel = channel;
	}

	@Override
	public final ConfigChain withListener(final DiscoResult result) {
		if (result != null) {
			channel.appId = result.appId;

			// state is set to Connecting before registerChannel, and channel.state is what gets
			// returned, so a transition made during registration is kept.
			channel.state = channel.stateConnecting;
			// Check and register this channel.
			if (channel.host.registerChannel(channel, result)) {
				if (channel.packageName != null) {
					// Broadcast appId
					final Intent idIntent = new Intent("com.evriza.capptain.intent.action.APPID_GOT");
					idIntent.putExtra("appId", channel.appId);
					ServiceBroadcaster.broadcast(idIntent, channel.packageName, false);
					ApiClient.getInstance().onAppIdGot(channel.packageName, channel.appId);
				}
			} else {
				// Refused by the host: the channel is soft disabled with no app id.
				channel.appId = null;
				return withEnabled(false);
			}
		} else {
			// A null result comes from the connection channel path, which runs no discovery.
			channel.appId = "";
			return channel.stateConnecting;
		}
		return channel.state;
	}

	@Override
	public final ConfigChain withEnabled(final boolean hard) {
		// Sets channel.state itself before closeIfIdle, so the host sees the disabled state.
		channel.state = disable(hard);
		channel.host.closeIfIdle();
		return channel.state;
	}

	@Override
	public final ConfigChain withAll() {
		channel.cancelXmppDisco();
		// Backoff restarts from one minute after the network returns.
		channel.retryDelay = null;
		return channel.stateDisconnected;
	}

	@Override
	public final ConfigChain withCache() {
		final String message = channel.logTag + ": XMPP disco failed";
		return scheduleRetry();
	}

	@Override
	void onExit() {
		channel.cancelXmppDisco();
	}

	@Override
	public final String toString() {
		return "Resolving";
	}
}
