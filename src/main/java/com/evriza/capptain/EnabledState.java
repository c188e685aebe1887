/*
 * Sends packets while the connection is up, keeping each one in the spool until it is
 * acknowledged. New messages and events are spooled first and sent at once, unless the last
 * dispatch is more recent than the burst threshold. In that case a single delayed flush task later
 * replays the whole spool in batches. Acknowledgements delete spool rows through the
 * pendingRequests and spoolIds maps, which are cleared whenever the state is left, so
 * unacknowledged rows are sent again after the next connection.
 */
package com.evriza.capptain;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;

import com.evriza.capptain.android.service.ResolverCache;
import com.evriza.capptain.android.service.ResultCallback;
import com.evriza.capptain.android.service.ServiceBroadcaster;
import com.evriza.capptain.storage.CapptainStorage;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Transmit packets.
 */
final class EnabledState extends ChannelState {

	/**
	 * Same object as the inherited channel field.
	 */
	private final Channel channel;
	/**
	 * Runs through channel.state rather than this object, so the flush goes to whichever state is
	 * current when it fires; in this state withVerbose replays the spool.
	 */
	private final DelayedTask flushTask = new DelayedTask() {
		public final void run() {
			final String message = channel.logTag + " " + channel.state + ".flush()";
			channel.state = channel.state.withVerbose();
		}
	};

	EnabledState(final Channel channel) {
		super(channel);
		this.channel = channel;
	}

	private void cancelFlush() {
		final String message = channel.logTag + ".cancelFlush()";
		if (flushTask.isPending()) flushTask.cancel();
	}

	/**
	 * delay is what remains of the burst window. With a 5000 ms threshold and a last send 2000 ms
	 * ago it is 3000, so a flush is scheduled in 3000 ms and false is returned. With threshold 0
	 * it is never positive, so packets go out at once. A flush that is already pending is not
	 * rescheduled, since it will replay this packet too.
	 */
	private boolean tryFlushNow() {
		final long delay = channel.burstThreshold -
				(SystemClock.elapsedRealtime() - channel.lastSendTime);
		boolean flushNow;
		if (delay <= 0) {
			flushNow = true;
			final String message = channel.logTag + " Packet sent in real time";
		} else {
			flushNow = false;
			final String message = channel.logTag + " Packets will be flushed in " + delay + " ms";
			if (!flushTask.isPending()) channel.scheduler.schedule(flushTask, delay);
		}
		return flushNow;
	}

	/**
	 * Forgets in-flight batches and message mappings but not their spool rows, so those packets
	 * stay spooled and are replayed by a later flush.
	 */
	private void clearPending() {
		cancelFlush();
		final String message = channel.logTag + ".forgetPendingPackets()";
		channel.pendingRequests.clear();
		channel.spoolIds.clear();
	}

	@Override
	public final ConfigChain withCode(final int packetId) {
		// Delete acknowledged packets from the spool
		final BatchRequest batchable = (BatchRequest) channel.pendingRequests
				.remove(packetId);
		final Iterator it = batchable.getEvents().iterator();
		while (it.hasNext()) {
			final CapptainEvent alias = (CapptainEvent) it.next();
			final Long spoolId = alias.getSpoolId();
			if (spoolId != null) channel.deleteSpooled(spoolId);
		}
		// Change state if unbound
		if (channel.unbound && channel.storage.isEmpty()) channel.reset();
		return this;
	}

	@Override
	public final ConfigChain withFilter(final Message message) {
		final String requestString = message.toXml();
		if (Channel.isWithinSizeLimit(requestString)) {
			// Spooled before the send decision, so a packet held back by the burst threshold is
			// sent later by the flush.
			final Long spoolId = channel.spoolPacket(requestString, 0);
			if (tryFlushNow()) channel.sendRequest(message, spoolId);
		}
		return this;
	}

	@Override
	public final ConfigChain withDelay(final CapptainEvent packet,
			final long timestamp) {
		if (Channel.isWithinSizeLimit(packet.toXml())) {
			// Create spooled packet
			packet.setStandalone(true);
			final Long spoolId = channel.spoolPacket(packet.toXml(), timestamp);
			packet.setSpoolId(spoolId);
			packet.setStandalone(false);
			// Create batch
			if (tryFlushNow()) {
				// Only the new event goes in this batch, with its offset from the connected time;
				// older spooled rows wait for a flush.
				final BatchRequest batchable = channel.createBatch();
				channel.setTimeOffset(packet, timestamp);
				batchable.getEvents().add(packet);
				channel.dispatch(batchable);
			}
		}
		return this;
	}

	@Override
	public final ConfigChain withAddress(final String deviceId, final String packageName,
			final String xml) {
		// The device id is resolved asynchronously, and the digest goes to whatever state is
		// current when the result arrives.
		ResolverCache.resolve(deviceId, new ResultCallback() {
			@Override
			public final void onResult(final String digest) {
				channel.state = channel.state.withKey(digest, packageName, xml);
			}
		});
		return this;
	}

	@Override
	public final ConfigChain withFlag(final String registrationId, final boolean levelAboveSqLite9) {
		// Unlike the default, the id is sent now and not saved to preferences. Advancing
		// messageCounter first lets withLimit match the acknowledgement.
		channel.messageCounter++;
		channel.host.sendRegistrationId(channel.appId, registrationId, levelAboveSqLite9,
				channel.messageCounter);
		return this;
	}

	@Override
	public final ConfigChain withEnabled(final boolean hard) {
		// In-flight work is dropped before disable(hard) chooses the disabled state.
		clearPending();
		return disable(hard);
	}

	@Override
	public final ConfigChain disable() {
		// On unbind, a pending flush is cancelled. An unbound channel with an empty spool resets;
		// otherwise everything spooled is sent at once, ignoring the burst threshold.
		cancelFlush();
		boolean reset = false;
		// Change state if unbound
		if (channel.unbound && channel.storage.isEmpty()) {
			channel.reset();
			reset = true;
		}
		if (!reset) {
			// Flush packets
			final String message = channel.logTag + " Flushing packets now.";
			// Same replay as ConnectingState.withSync: corrupt rows are deleted, messages are sent
			// one by one, and events are packed into batches below 65536 bytes.
			final List packets = new LinkedList();
			final CapptainStorage.Scanner scanner = channel.storage.getScanner();
			for (final Iterator it = scanner.iterator(); it.hasNext();) {
				final ContentValues cv = (ContentValues) it.next();
				final Long id = cv.getAsLong("id");
				final String xml = cv.getAsString("xml");
				final Long timestamp = cv.getAsLong("timestamp");
	
				// Try parsing spooled packet. If fails, suppress this packet.
				try {
					final XmlPullParser parser = XmlParserFactory.getInstance().newPullParser();
					parser.setInput(new StringReader(xml));
					parser.nextTag();
					if ("message".equals(parser.getName())) channel.sendRequest(StanzaParser.parse(parser), id);
					else {
						final CapptainEvent packet = Channel.packetParser.parse(parser);
						packet.setSpoolId(id); // Mark this packet as already spooled
						channel.setTimeOffset(packet, timestamp);
						packets.add(packet);
					}
				} catch (final Exception e) {
					final String error = channel.logTag + " Corrupted spooled XML: " + xml;
					// Suppress this packet
					channel.deleteSpooled(id);
				}
			}
			scanner.close();

			// Batch spooled packets.
			while (!packets.isEmpty()) {
				try {
					final BatchRequest batchable = channel.createBatch();
					// Create batch
					long batchSize = batchable.toXml().getBytes("UTF-8").length;
					while (!packets.isEmpty()) {
						final CapptainEvent alias = (CapptainEvent) ((Queue) packets).poll();
						final int packetSize = alias.toXml().getBytes("UTF-8").length;
						if (batchSize + packetSize >= 65536L) {
							if (!batchable.getEvents().isEmpty()) ((LinkedList) packets).addFirst(alias);
							break;
						}
						batchable.getEvents().add(alias);
						batchSize += packetSize;
					}
					channel.dispatch(batchable);
				} catch (final UnsupportedEncodingException e) {
					throw new RuntimeException(e); // Never happens
				}
			}
		}		
		return channel.state;
	}

	@Override
	public final ConfigChain withRetries(final int packetId) {
		final int spoolCounter = packetId;

		// Get spool id
		final Long spoolId = (Long) channel.spoolIds.get(spoolCounter);

		// Delete spooled packet
		channel.deleteSpooled(spoolId);
		// Change state if unbound
		if (channel.unbound && channel.storage.isEmpty()) channel.reset();
		return this;
	}

	@Override
	public final ConfigChain withKey(final String digest, final String packageName, final String xml) {
		// The message is addressed to the resolved digest and carries the raw xml inside a
		// deviceMessage extension. The extension is tagged with the given package or, if that is
		// null, with this channel's package. It is sent directly, without spooling, and skipped if
		// the whole message exceeds the size limit.
		final Message message = new Message(digest);
		final CapptainEvent forward = new CapptainEvent("deviceMessage");
		forward.setStandalone(true);
		if (packageName == null) forward.setAttribute("packageName", channel.packageName);
		else forward.setAttribute("packageName", packageName);
		forward.setContent(xml);
		message.addExtension(forward);
		// Check packet size before sending
		if (Channel.isWithinSizeLimit(message.toXml())) channel.host
				.sendStanza(message);
		return this;
	}

	@Override
	public final ConfigChain withLimit(final int requestId) {
		// Only an acknowledgement of the latest send sets the flag; with messageCounter 4, an ack
		// for 3 is ignored.
		if (requestId == channel.messageCounter) channel.prefs.edit()
				.putBoolean("c2dmRegistrationIdAcked", true).commit();
		return this;
	}

	@Override
	public final ConfigChain withAll() {
		// Network loss drops in-flight bookkeeping but keeps retryDelay; Disconnected restarts
		// resolution when the network returns.
		clearPending();
		return channel.stateDisconnected;
	}

	@Override
	void onExit() {
		// resolveState calls this before leaving, so a re-resolution drops in-flight bookkeeping
		// and any pending flush.
		clearPending();
	}

	@Override
	public final ConfigChain withCompression() {
		if (channel.packageName != null) {
			// Broadcast appId
			final Intent idIntent = new Intent("com.evriza.capptain.intent.action.APPID_GOT");
			idIntent.putExtra("appId", channel.appId);
			ServiceBroadcaster.broadcast(idIntent, channel.packageName, false);
			ApiClient.getInstance().onAppIdGot(channel.packageName, channel.appId);
		}
		return this;
	}

	@Override
	public final ConfigChain withVerbose() {
		final String message = channel.logTag + " Flushing packets now.";

		final List packets = new LinkedList();
		final CapptainStorage.Scanner scanner = channel.storage.getScanner();
		for (final Iterator it = scanner.iterator(); it.hasNext();) {
			final ContentValues cv = (ContentValues) it.next();
			final Long id = cv.getAsLong("id");
			final String xml = cv.getAsString("xml");
			final Long timestamp = cv.getAsLong("timestamp");

			// Try parsing spooled packet. If fails, suppress this packet.
			try {
				final XmlPullParser parser = XmlParserFactory.getInstance().newPullParser();
				parser.setInput(new StringReader(xml));
				parser.nextTag();
				if ("message".equals(parser.getName())) channel.sendRequest(StanzaParser.parse(parser), id);
				else {
					final CapptainEvent packet = Channel.packetParser.parse(parser);
					packet.setSpoolId(id); // Mark this packet as already spooled
					channel.setTimeOffset(packet, timestamp);
					packets.add(packet);
				}
			} catch (final Exception e) {
				final String error = channel.logTag + " Corrupted spooled XML: " + xml;
				// Suppress this packet
				channel.deleteSpooled(id);
			}
		}
		scanner.close();

		// Batch spooled packets.
		while (!packets.isEmpty()) {
			try {
				final BatchRequest batchable = channel.createBatch();
				// Create batch
				long batchSize = batchable.toXml().getBytes("UTF-8").length;
				while (!packets.isEmpty()) {
					final CapptainEvent alias = (CapptainEvent) ((Queue) packets).poll();
					final int packetSize = alias.toXml().getBytes("UTF-8").length;
					if (batchSize + packetSize >= 65536L) {
						if (!batchable.getEvents().isEmpty()) ((LinkedList) packets).addFirst(alias);
						break;
					}
					batchable.getEvents().add(alias);
					batchSize += packetSize;
				}
				channel.dispatch(batchable);
			} catch (final UnsupportedEncodingException e) {
				throw new RuntimeException(e); // Never happens
			}
		}
		return this;
	}

	@Override
	public final ConfigChain withSecure() {
		clearPending();
		return channel.packageName == null ?
		// Connection channel
				channel.stateDisconnected : channel.active ? scheduleRetry() : channel.stateDisconnected;
	}

	@Override
	public final ConfigChain withPersistence() {
		if (flushTask.isPending()) {
			flushTask.cancel();
			final long delay = channel.burstThreshold
					- (SystemClock.elapsedRealtime() - channel.lastSendTime);

			if (delay >= 0) {
				final String message = channel.logTag + " Packets will be flushed in " + delay + " ms";
				channel.scheduler.schedule(flushTask, delay);
			} else {
				final String message = channel.logTag + " Flushing packets now.";

				final List packets = new LinkedList();
				final CapptainStorage.Scanner scanner = channel.storage.getScanner();
				for (final Iterator it = scanner.iterator(); it.hasNext();) {
					final ContentValues cv = (ContentValues) it.next();
					final Long id = cv.getAsLong("id");
					final String xml = cv.getAsString("xml");
					final Long timestamp = cv.getAsLong("timestamp");

					// Try parsing spooled packet. If fails, suppress this packet.
					try {
						final XmlPullParser parser = XmlParserFactory.getInstance().newPullParser();
						parser.setInput(new StringReader(xml));
						parser.nextTag();
						if ("message".equals(parser.getName())) channel.sendRequest(StanzaParser.parse(parser), id);
						else {
							final CapptainEvent packet = Channel.packetParser.parse(parser);
							packet.setSpoolId(id); // Mark this packet as already spooled
							channel.setTimeOffset(packet, timestamp);
							packets.add(packet);
						}
					} catch (final Exception e) {
						final String error = channel.logTag + " Corrupted spooled XML: " + xml;
						// Suppress this packet
						channel.deleteSpooled(id);
					}
				}
				scanner.close();

				// Batch spooled packets.
				while (!packets.isEmpty()) {
					try {
						final BatchRequest batchable = channel.createBatch();
						// Create batch
						long batchSize = batchable.toXml().getBytes("UTF-8").length;
						while (!packets.isEmpty()) {
							final CapptainEvent alias = (CapptainEvent) ((Queue) packets).poll();
							final int packetSize = alias.toXml().getBytes("UTF-8").length;
							if (batchSize + packetSize >= 65536L) {
								if (!batchable.getEvents().isEmpty()) ((LinkedList) packets).addFirst(alias);
								break;
							}
							batchable.getEvents().add(alias);
							batchSize += packetSize;
						}
						channel.dispatch(batchable);
					} catch (final UnsupportedEncodingException e) {
						throw new RuntimeException(e); // Never happens
					}
				}
			}
		}
		return this;
	}

	@Override
	public final String toString() {
		return "Enabled";
	}
}
