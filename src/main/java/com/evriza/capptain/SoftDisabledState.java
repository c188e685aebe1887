/*
 * Disabled but still spooling through the inherited defaults; unbind resets the channel at once
 * without waiting for the spool to empty.
 */
package com.evriza.capptain;

/**
 * App is disabled. Packets are spooled.
 */
final class SoftDisabledState extends ChannelState {

	@SuppressWarnings("unused")
	private final Channel channel;

	SoftDisabledState(final Channel channel) {
		super(channel);
		this.channel = channel;
	}

	@Override
	public final ConfigChain disable() {
		channel.reset();
		return this;
	}

	@Override
	public final String toString() {
		return "SoftDisabled";
	}
}
