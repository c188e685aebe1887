/*
 * Supplies the behavior shared by the spooling states. Messages and events are only written to the
 * spool, registration or signature changes may restart discovery, push registration ids are saved
 * for later, and kill closes the spool. It also holds the transition helpers the subclasses call:
 * resolveState starts discovery, scheduleRetry applies backoff, and disable(hard) picks a disabled
 * state. Subclasses override onExit for cleanup that resolveState runs before leaving.
 */
package com.evriza.capptain;

/**
 * An implementation of ConfigChain with default behaviors.
 */
abstract class ChannelState extends NoOpConfigChain {

	final Channel channel;

	ChannelState(final Channel channel) {
		this.channel = channel;
	}

	/**
	 * Triggered on exit.
	 */
	void onExit() {}

	@Override
	public ConfigChain withDefaults() {
		// Closing the spool ends the channel's use; it is marked inactive and moves to Stopped.
		channel.storage.close();
		channel.active = false;
		return channel.stateStopped;
	}

	@Override
	public ConfigChain withFilter(final Message message) {
		final String requestString = message.toXml();
		// Messages get timestamp 0; only events are given a time offset when replayed.
		if (Channel.isWithinSizeLimit(requestString)) channel.spoolPacket(requestString, 0);
		return this;
	}

	@Override
	public ConfigChain withDelay(final CapptainEvent packet,
			final long timestamp) {
		if (Channel.isWithinSizeLimit(packet.toXml())) {
			// Serialized as standalone for the spool, then switched back so the same object can
			// later be embedded in a batch.
			packet.setStandalone(true);
			final Long id = channel.spoolPacket(packet.toXml(), timestamp);
			packet.setSpoolId(id);
			packet.setStandalone(false);
		}
		return this;
	}

	@Override
	public ConfigChain withName(final String registrationId) {
		final String old = channel.registrationId;
		channel.registrationId = registrationId;
		// Re-resolves when the id goes from set to null, from null to set, or to a different
		// value. 'a' to 'a' and null to null keep the state.
		return (registrationId == null && old != null || registrationId != null &&
		// If registration id has changed, disco to compute the new app id.
				!registrationId.equals(old)) ? resolveState() : this;
	}

	@Override
	public ConfigChain withFlag(final String registrationId,
			final boolean levelAboveSqLite9) {
		// commit writes synchronously. Removing the acked flag makes the next successful
		// connection send the id again.
		channel.prefs.edit().putString("c2dmRegistrationId", registrationId)
				.putBoolean("c2dmRegistrationIdGcm", levelAboveSqLite9)
				.remove("c2dmRegistrationIdAcked").commit();
		return this;
	}

	@Override
	public ConfigChain disable() {
		// Nothing is in flight outside the enabled state, so an unbound channel resets as soon as
		// its spool is empty.
		if (channel.unbound && channel.storage.isEmpty()) channel.reset();
		return this;
	}

	final ConfigChain disable(final boolean hard) {
		final String message = channel.logTag + " is disabled (hard=" + hard + ")";
		// logger is null on the connection channel.
		if (channel.logger != null) channel.logger.warn("Application is disabled");
		if (channel.packageName != null) {
			ApiClient.getInstance().onDisabled(channel.packageName);
		}
		channel.active = false;
		// Spooled packets are dropped when hard disabled
		if (hard) channel.storage.clear();
		return hard ? channel.stateHardDisabled : channel.stateSoftDisabled;
	}

	@Override
	public ConfigChain withNone() {
		return channel.registrationId == null ? resolveState() : this;
	}

	final ConfigChain resolveState() {
		ConfigChain state;
		// Without network nothing is cancelled and onExit is not run; Disconnected retries
		// resolution when the network returns.
		if (!channel.host.isNetworkAvailable()) state = channel.stateDisconnected;
		else {
			onExit();
			if (channel.packageName == null) {
				// The connection channel needs no discovery: Resolving.withListener(null) sets an
				// empty appId and returns Connecting.
				state = channel.stateResolving.withListener(null);
			} else {
				// Any earlier discovery is cancelled so that only one result arrives; appId stays
				// null until it does.
				channel.cancelXmppDisco();
				channel.discoTask = new XmppDiscoTask(channel);
				channel.discoTask.execute();
				channel.appId = null;
				state = channel.stateResolving;
			}
		}
		return state;
	}

	final ConfigChain scheduleRetry() {
		// Schedule retry
		// The delay doubles up to one hour and is randomized until that limit is reached.
		boolean randomized = true;
		// First retry: retryDelay becomes 60000 and the delay is 30000 to 59999 ms. Each later
		// call doubles it (120000, 240000, up to 1920000) until min caps it at 3600000, which is
		// still randomized to 1800000 to 3599999. From the following call on, the delay is exactly
		// 3600000.
		if (channel.retryDelay == null) channel.retryDelay = 1000L * 60;
		else if (channel.retryDelay != 1000L * 3600) channel.retryDelay = Math
				.min(channel.retryDelay * 2, 1000L * 3600);
		else randomized = false;
		final long delay = randomized ? channel.retryDelay / 2
				+ Channel.random.nextInt((int) (channel.retryDelay / 2)) : channel.retryDelay;
		final String message = channel.logTag + " Retry XMPP Disco in " + delay / 60000 +
				" minute(s) and " + ((delay % 60000) / 1000) + " second(s).";
		Channel.handler.postDelayed(channel.retryRunnable, delay);
		return channel.stateWaitingRetry;
	}
}
