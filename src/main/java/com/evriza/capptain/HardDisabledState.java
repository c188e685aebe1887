/*
 * Disabled state entered only through disable(true), which already cleared the spool. It extends
 * NoOpConfigChain, not ChannelState. kill closes the spool, and unbind resets at once.
 */
package com.evriza.capptain;

/**
 * App is disabled.
 */
final class HardDisabledState extends NoOpConfigChain {

	private final Channel channel;

	HardDisabledState(final Channel channel) {
		this.channel = channel;
	}

	@Override
	public final ConfigChain withDefaults() {
		channel.storage.close();
		return channel.stateStopped;
	}

	@Override
	public final ConfigChain disable() {
		channel.reset();
		return this;
	}

	@Override
	public final String toString() {
		return "HardDisabled";
	}
}
