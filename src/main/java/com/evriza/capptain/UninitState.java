/*
 * Starting state: the first registration id call always starts resolution, even with a null id,
 * and signature changes are ignored until then.
 */
package com.evriza.capptain;

/**
 * Capptain is not initialized
 */
final class UninitState extends ChannelState {

	@SuppressWarnings("unused")
	private final Channel channel;

	UninitState(final Channel channel) {
		super(channel);
		this.channel = channel;
	}

	@Override
	public final ConfigChain withName(final String registrationId) {
		channel.registrationId = registrationId;
		return resolveState();
	}

	@Override
	public final ConfigChain withNone() {
		// Nothing to do here
		return this;
	}

	@Override
	public final String toString() {
		return "Uninit";
	}
}
