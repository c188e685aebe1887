/*
 * Runs one spool-backed XMPP channel as a state machine, either the shared connection channel or
 * the channel for one application package. Every public event method passes the call to the
 * current ConfigChain state object and stores the state it returns, so the same call may spool,
 * send, retry or do nothing depending on that state. Outgoing packets are written to a per-channel
 * SQLite spool before sending and are deleted when the matching acknowledgement arrives. The
 * helpers here build packet ids, batches and time offsets for the states to use. Discovery results
 * from XmppDiscoTask and the delayed retryRunnable feed back into the same state field.
 */
package com.evriza.capptain;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Handler;
import android.os.SystemClock;

import com.evriza.capptain.android.service.AppContext;
import com.evriza.capptain.android.service.TestLogger;
import com.evriza.capptain.storage.CapptainStorage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Registered as the spool's error listener in the private constructor, so SQLite failures in
 * storage operations arrive at onError.
 */
public final class Channel implements CapptainStorage.ErrorListener {

	final CapptainConnection host;

	/**
	 * One generator for all channels; scheduleRetry draws the random part of each retry delay from
	 * it.
	 */
	static final Random random = new Random();

	final String logTag;
	TestLogger logger;
	/**
	 * Null for connection channel.
	 */
	String packageName;
	String signature;
	private CapptainLifecycle callback;

	/**
	 * Comes from the disco result for application channels and is the empty string for the
	 * connection channel. It is null while resolving or after the host rejects the channel. It
	 * prefixes every request and message packet id.
	 */
	String appId;

	/**
	 * Spool of pending packets; each row has an xml string and a timestamp. A row stays until its
	 * packet is acknowledged, fails to parse when replayed, or the spool is cleared on a hard
	 * disable.
	 */
	final CapptainStorage storage;
	/**
	 * Null for the connection channel; for application channels it holds the push registration id,
	 * the flag stored with it, and whether the server acknowledged it.
	 */
	SharedPreferences prefs;

	/**
	 * Null for connection channel.
	 */
	String registrationId;
	/**
	 * Message id to request.
	 */
	final Map pendingRequests = new HashMap();
	/**
	 * Message id to spool id.
	 */
	final Map spoolIds = new HashMap();
	/**
	 * Incremented before each registration id send and passed as its request id. withLimit marks
	 * the id acknowledged only when the acked id equals the latest value, so an ack for an earlier
	 * send is ignored.
	 */
	int messageCounter;
	/**
	 * Current retry backoff in milliseconds; null means no backoff is in progress. scheduleRetry
	 * starts it at one minute, and a successful connection or a network loss while connecting or
	 * resolving sets it back to null.
	 */
	Long retryDelay;
	/**
	 * Runs EnabledState's delayed flush task once the burst threshold has passed.
	 */
	final WakeLockHelper scheduler;

	/**
	 * elapsedRealtime of the last dispatch, a monotonic clock, compared against burstThreshold to
	 * decide whether the next packet may go out now.
	 */
	long lastSendTime;
	/**
	 * Minimum milliseconds between dispatches in the enabled state; 0 lets every packet go out as
	 * soon as it is spooled.
	 */
	long burstThreshold = 0;

	/**
	 * Never negative, because setConnectionDelay clamps it before notifying the host.
	 */
	private long connectionDelay;
	/**
	 * Discovery task in flight, or null. resolveState cancels any earlier task before starting
	 * another, and the task clears this field when it finishes.
	 */
	XmppDiscoTask discoTask;
	/**
	 * Next batch number; createBatch uses it both as the pendingRequests key and as the suffix of
	 * the packet id.
	 */
	private int requestCounter;
	/**
	 * Next message number, used by sendRequest in packet ids; it is advanced only for messages
	 * replayed from the spool.
	 */
	private int spoolCounter;

	/**
	 * Each state object is created once per channel and holds a reference back to it; transitions
	 * only change which instance state points at.
	 */
	final ConfigChain stateStopped = new StoppedState(this);
	final ConfigChain stateHardDisabled = new HardDisabledState(this);
	private final ConfigChain stateUninit = new UninitState(this);
	/**
	 * In this state, the network is unavailable.
	 */
	final ConfigChain stateDisconnected = new DisconnectedState(this);
	/**
	 * In this state, a retry will follow.
	 */
	final ConfigChain stateWaitingRetry = new WaitingRetryState(this);
	/**
	 * Disco XMPP is being resolved
	 */
	final ConfigChain stateResolving = new ResolvingState(this);
	/**
	 * A new connection is being established asynchronously
	 */
	final ConfigChain stateConnecting = new ConnectingState(this);
	/**
	 * In this state, packets are spooled.
	 */
	final ConfigChain stateSoftDisabled = new SoftDisabledState(this);
	/**
	 * In this state, packets are transmitted.
	 */
	final ConfigChain stateEnabled = new EnabledState(this);

	/**
	 * Current state, starting at Uninit; every event method replaces it with the state its handler
	 * returns.
	 */
	ConfigChain state;
	/**
	 * Cleared by kill, reset and disable(hard), and set again by bind. EnabledState.withSecure
	 * schedules a retry only while it is true.
	 */
	boolean active;
	/**
	 * Set by unbind and cleared by bind and reset. While it is set, an acknowledgement or unbind
	 * that leaves the spool empty calls reset.
	 */
	boolean unbound;

	/**
	 * Posted on the main handler by scheduleRetry and removed again by WaitingRetryState. If it
	 * fires while there is no network, the retry is skipped and the state is left as it is.
	 */
	final Runnable retryRunnable = new Runnable() {
		public final void run() {
			// Restart only if network available
			if (host.isNetworkAvailable()) {
				final String message = logTag + " " + state + ".onXMPPDiscoRetry()";
				state = state.withRetry();
			}
		}
	};

	/**
	 * Shared by all channels; retries are posted to and removed from this handler.
	 */
	static Handler handler = AppContext.getMainHandler();

	/**
	 * Constructor for connection channel.
	 */
	public Channel(final CapptainConnection host) {
		// Logs under 'global' and spools to capptain.connection.db, while packageName, prefs,
		// logger and callback stay null. onAppIdConfigured(null) leaves Uninit at once. With
		// network the channel passes through Resolving straight to Connecting with an empty appId;
		// without network it goes to Disconnected.
		this(host, "global", "connection");
		onAppIdConfigured(null);
	}

	/**
	 * Constructor for application channels.
	 */
	public Channel(CapptainConnection host, String packageName, String signature, CapptainLifecycle callback) {
		// Spools to capptain.channel.<package>.db and keeps push registration data in a private
		// preferences file with the same name stem.
		this(host, packageName, "channel." + packageName);
		this.packageName = packageName;
		this.signature = signature;
		this.callback = callback;
		logger = new TestLogger(packageName + ": ");
		prefs = AppContext.getContext().getSharedPreferences("capptain.channel." + packageName, Context.MODE_PRIVATE);
	}

	private Channel(CapptainConnection host, String logTag, String storageLabel) {
		this.host = host;
		this.logTag = logTag;

		final ContentValues columnDefValues = new ContentValues();
		columnDefValues.put("xml", "");
		columnDefValues.put("timestamp", 0L);
		// Version 1 database with a single 'spool' table whose columns follow the keys of
		// columnDefValues.
		storage = new CapptainStorage(AppContext.getContext(), "capptain." + storageLabel + ".db", 1, "spool", columnDefValues, this);
		scheduler = new WakeLockHelper(AppContext.getContext(), "channel:" + this.logTag);
		active = true;

		state = stateUninit;
	}

	public final String getPackageName() {
		return packageName;
	}

	/**
	 * Returns the new row id, which later identifies the packet in acknowledgements and deletions.
	 */
	Long spoolPacket(final String xml, final long timestamp) {
		final ContentValues cv = new ContentValues();
		cv.put("xml", xml);
		cv.put("timestamp", timestamp);
		return storage.put(cv);
	}

	void sendRequest(final Message message, final Long id) {
		// Packet ids have the form appId:counter, for example 'abc:7'. When id is not null,
		// counter 7 is mapped to that spool row and then advanced, so an acknowledgement carrying
		// 7 can delete the row.
		final String requestId = appId + ":" + spoolCounter;
		message.setPacketId(requestId);
		// Request came from spool
		if (id != null) spoolIds.put(spoolCounter++, id);

		// Adds an appID extension to all packets
		final CapptainEvent appid = new CapptainEvent("appID");
		appid.setText(appId);
		appid.setStandalone(true);
		message.addExtension(appid);

		dispatch(message);
	}

	void dispatch(final XmppStanza packetExtension) {
		host.sendStanza(packetExtension);
		// Recorded after sending, so burst throttling measures from the moment the stanza left.
		lastSendTime = SystemClock.elapsedRealtime();
	}

	void setTimeOffset(final CapptainEvent packet, final long timestamp) {
		// Compute packet timestamp
		final long packetTime = timestamp - host.getConnectedTime();
		// Offset of the event from the host's connected time. For example, timestamp 10500 with
		// connected time 10000 gives toffset '500'.
		packet.setAttribute("toffset", String.valueOf(packetTime));
	}

	void deleteSpooled(final long id) {
		storage.delete(id);
	}

	static boolean isWithinSizeLimit(final String xml) {
		try {
			// Strict limit in UTF-8 bytes: 63487 bytes passes and 63488 fails. Callers skip any
			// packet that fails, so an oversized packet is neither spooled nor sent.
			return xml.getBytes("UTF-8").length < 63488L;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e); // Never happens
		}
	}

	/**
	 * Shared parser for spooled non-message packets, used by the replay code of every channel.
	 */
	static EventParser packetParser = new EventParser();

	final BatchRequest createBatch() {
		// An empty appId, as on the connection channel, is passed as null.
		final BatchRequest batch = new BatchRequest(appId.length() > 0 ? appId : null);
		batch.setTo(host.getLoggerAddress());
		batch.setType(XmppRequest.Type.SET);
		// With appId 'abc' and requestCounter 3, the batch id is 'abc:3', the batch is filed under
		// key 3 for onAck, and the counter moves to 4.
		final int requestId = requestCounter;
		final String requestIdValue = appId + ":" + requestCounter++;
		batch.setPacketId(requestIdValue);
		pendingRequests.put(requestId, batch);
		return batch;
	}

	/**
	 * Puts the channel back to an unbound, inactive condition and tells the application callback
	 * it is unbound and flushed. It then lets the host close the connection if nothing else needs
	 * it. The current state is not changed here.
	 */
	final void reset() {
		// Reset all volatile members
		unbound = false;
		active = false;
		if (callback != null) callback.onChannelUnboundAndFlushed2();
		host.closeIfIdle();
	}

	/**
	 * Cancels with interruption and drops the reference, so a later resolution starts a fresh
	 * task.
	 */
	final void cancelXmppDisco() {
		if (discoTask != null) {
			final String message = logTag + ".cancelXmppDisco()";
			discoTask.cancel(true);
			discoTask = null;
		}
	}

	@Override
	public final void onError(final String operation, final SQLException error) {
		final String message = logTag + " SQLite error operation='" + operation + "'";
	}

	/**
	 * The argument is looked up in spoolIds, so it is expected to be a message counter placed
	 * there by sendRequest.
	 */
	public final void onMessageSent(final int substate) {
		final String message = logTag + ".onMessageSent(" + substate + ")";
		state = state.withRetries(substate);
	}

	/**
	 * The argument is expected to be a batch key placed in pendingRequests by createBatch.
	 */
	public final void onAck(final int substate) {
		final String message = logTag + ".onLogAcknowledged(" + substate + ")";
		state = state.withCode(substate);
	}

	/**
	 * Negative thresholds become 0. The current state then decides whether a pending flush must be
	 * rescheduled.
	 */
	public final void setBurstThreshold(final long time) {
		final String message = logTag + " " + state + ".setBurstThreshold(" + time + ")";
		burstThreshold = Math.max(0, time);
		state = state.withPersistence();
	}

	public final void sendMessage(final Message message) {
		final String logMessage = logTag + " " + state + ".send(...)";
		state = state.withFilter(message);
	}

	/**
	 * The wall-clock time of the call is stored with the spooled event and later turned into its
	 * toffset.
	 */
	public final void sendPacket(final CapptainEvent event) {
		final String message = logTag + " " + state + ".send(...)";
		state = state.withDelay(event, System.currentTimeMillis());
	}

	/**
	 * The new signature is used by the next discovery. ChannelState's default withNone starts one
	 * only when no registration id is set.
	 */
	public final void setSignature(final String signature) {
		final String message = logTag + " " + state + ".onSignatureChanged(...)";
		this.signature = signature;
		state = state.withNone();
	}

	public final void sendToDevice(final String deviceId, final String packageName, final String xml) {
		final String message = logTag + " " + state + ".sendToDevice(...)";
		state = state.withAddress(deviceId, packageName, xml);
	}

	/**
	 * Outside the enabled state the id is stored in preferences and sent after the next
	 * connection; in the enabled state it is sent at once.
	 */
	public final void sendC2DMRegistrationId(final String registrationId, final boolean levelAboveSqLite9) {
		final String message = logTag + " " + state + ".sendC2DMRegistrationId(...)";
		state = state.withFlag(registrationId, levelAboveSqLite9);
	}

	public final void onNetworkUnavailable() {
		final String message = logTag + " " + state + ".onNetworkUnavailable()";
		state = state.withAll();
	}

	/**
	 * In Disconnected this restarts resolution.
	 */
	public final void onNetworkAvailable() {
		final String message = logTag + " " + state + ".onNetworkAvailable()";
		state = state.withBackoff();
	}

	/**
	 * hard decides whether the spool is cleared and which disabled state follows.
	 */
	public final void onDisabled(final boolean hard) {
		final String message = logTag + " " + state + ".onDisabled(hard=" + hard + ")";
		state = state.withEnabled(hard);
	}

	public final void onConnected() {
		final String message = logTag + " " + state + ".onConnected()";
		state = state.withSync();
	}

	public final void onDisconnected() {
		final String message = logTag + " " + state + ".onDisconnected()";
		state = state.withSecure();
	}

	public final void onConnectionFailed() {
		final String message = logTag + " " + state + ".onConnectionFailed()";
		state = state.withLogging();
	}

	/**
	 * This call is what leaves Uninit. Later calls re-resolve only when the id actually changes.
	 */
	public final void onAppIdConfigured(final String registrationId) {
		final String message = logTag + " " + state + ".onAppIdConfigured(" + registrationId + ")";
		state = state.withName(registrationId);
	}

	public final void setConnectionDelay(final long delay) {
		final String message = logTag + " " + state + ".setConnectionDelay(" + delay + ")";
		connectionDelay = Math.max(0, delay);
		host.updateConnectionDelay();
	}

	public final void onC2DMRegistrationIdAcked(final int substate) {
		final String message = logTag + ".onC2DMRegistrationIdAcked(" + substate + ")";
		state = state.withLimit(substate);
	}

	public final String getSignature() {
		return signature;
	}

	public final String getAppId() {
		return appId;
	}

	public final long getConnectionDelay() {
		return connectionDelay;
	}

	public final boolean isActive() {
		return active;
	}

	public final void kill() {
		final String message = logTag + " " + state + ".kill()";
		state = state.withDefaults();
	}

	/**
	 * Clears unbound and reactivates before telling the state. In Connecting and Enabled, the
	 * state then announces the app id to the application again.
	 */
	public final void bind() {
		final String message = logTag + " " + state + ".bind()";
		unbound = false;
		active = true;
		state = state.withCompression();
	}

	/**
	 * unbound is set first because the state's disable reads it to decide whether an empty spool
	 * allows reset.
	 */
	public final void unbind() {
		final String message = logTag + " " + state + ".unbind()";
		unbound = true;
		state = state.disable();
	}

	@Override
	protected final void finalize() {
		final String message = "finalize() " + this + " (p=" + logTag + ", s=" + state + ")";
	}
}
