/*
 * Holds while a retry is posted on the main handler. kill and network loss remove the retry, and
 * when it fires resolution starts again. Registration id changes are only recorded here, since the
 * coming retry will use them.
 */
package com.evriza.capptain;

/**
 * A retry of the XMPP disco is scheduled.
 */
final class WaitingRetryState extends ChannelState {

	@SuppressWarnings("unused")
	private final Channel channel;

	WaitingRetryState(final Channel channel) {
		super(channel);
		this.channel = channel;
	}

	private void cancelRetry() {
		final String message = channel.logTag + ".cancelXmppDiscoRetry()";
		Channel.handler.removeCallbacks(channel.retryRunnable);
	}

	@Override
	public final ConfigChain withDefaults() {
		cancelRetry();
		return super.withDefaults();
	}

	@Override
	public final ConfigChain withName(final String registrationId) {
		channel.registrationId = registrationId;
		return this;
	}

	@Override
	public final ConfigChain withNone() {
		// Nothing to do here.
		return this;
	}

	@Override
	public final ConfigChain withAll() {
		cancelRetry();
		// retryDelay is kept, so backoff continues from where it left off once resolution fails
		// again.
		return channel.stateDisconnected;
	}

	@Override
	public final ConfigChain withRetry() {
		return resolveState();
	}

	@Override
	public final String toString() {
		return "WaitingRetry";
	}
}
