/*
 * Waits for the network; when it returns, resolution restarts through resolveState, and other
 * events use the spooling defaults.
 */
package com.evriza.capptain;

/**
 * Resolution starts again when the network becomes available.
 */
final class DisconnectedState extends ChannelState {

	@SuppressWarnings("unused")
	private final Channel channel;

	DisconnectedState(final Channel channel) {
		super(channel);
		this.channel = channel;
	}

	@Override
	public final ConfigChain withBackoff() {
		return resolveState();
	}

	@Override
	public final String toString() {
		return "Disconnected";
	}
}
