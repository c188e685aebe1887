/*
 * Covers the window after discovery has produced an app id and before the XMPP connection is up.
 * When the connection comes up, it replays the whole spool, sending messages one by one and
 * grouping events into size-limited batches. It then requests queued messages and resends an
 * unacknowledged push registration id before moving to Enabled. A failed connection schedules a
 * discovery retry for application channels.
 */
package com.evriza.capptain;

import android.content.ContentValues;
import android.content.Intent;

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
 * Channel is ready to accept standard operations but connection to XMPP is not
 * ready. This is a transition state between resolving and open.
 */
final class ConnectingState extends ChannelState {

	/**
	 * Same object as the inherited channel field.
	 */
	@SuppressWarnings("unused")
	private final Channel channel;

	ConnectingState(final Channel channel) {
		super(channel);
		this.channel = channel;
	}

	@Override
	public final ConfigChain withAll() {
		// Network loss ends the backoff, so the first failure after reconnecting starts again at
		// one minute.
		channel.retryDelay = null;
		return channel.stateDisconnected;
	}

	@Override
	public final ConfigChain withLogging() {
		return channel.packageName == null ?
		// Schedule retry, unless this is connection channel
				channel.stateDisconnected :
				scheduleRetry();
	}

	@Override
	public final ConfigChain withSync() {
		// A successful connection resets the backoff.
		channel.retryDelay = null;

		// Send spooled packets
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
				// A row that fails to parse is deleted, so one corrupt entry cannot block every
				// later replay.
				final XmlPullParser parser = XmlParserFactory.getInstance().newPullParser();
				parser.setInput(new StringReader(xml));
				parser.nextTag();
				// Messages are sent individually with their spool id. Other packets are collected
				// for batching with their spool id and a time offset.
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
		// Closed before any batch is built or sent.
		scanner.close();

		// Batch spooled packets.
		while (!packets.isEmpty()) {
			try {
				final BatchRequest batchable = channel.createBatch();
				// Create batch
				long batchSize = batchable.toXml().getBytes("UTF-8").length;
				// Greedy packing: starting from the empty batch's size, events are added while the
				// total stays under 65536 bytes. With a 300-byte empty batch and events of 40000
				// and 30000 bytes, the first fits (40300). The second would reach 70300, so it
				// goes back to the front and the next batch takes it.
				while (!packets.isEmpty()) {
					final CapptainEvent alias = (CapptainEvent) ((Queue) packets).poll();
					final int packetSize = alias.toXml().getBytes("UTF-8").length;
					if (batchSize + packetSize >= 65536L) {
						// An event that does not fit even an empty batch is not put back, so the
						// loop always ends; its spool row is left untouched.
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

		// Only application channels fetch queued messages.
		if (channel.packageName != null) channel.host.fetchMessages(channel.packageName, channel.appId);

		// Send registration id to enable push notifications.
		if (channel.prefs != null && !channel.prefs.getBoolean("c2dmRegistrationIdAcked", false)) {
			final String registrationId = channel.prefs.getString("c2dmRegistrationId", null);
			final boolean gcm = channel.prefs.getBoolean("c2dmRegistrationIdGcm", false);
			// messageCounter is advanced first so withLimit can match the acknowledgement to this
			// send.
			if (registrationId != null) {
				channel.messageCounter++;
				channel.host.sendRegistrationId(channel.appId, registrationId, gcm, channel.messageCounter);
			}
		}
		return channel.stateEnabled;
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
	public final String toString() {
		return "Connecting";
	}
}
