/*
 * Serves one client package as the other end of a cross-process service interface and turns its
 * calls into event packets handed to a channel. Each incoming call checks the calling uid against
 * the package and runs on the main thread, where all shared fields are read and written. A
 * swappable state object (bound, unbound, closing, closed, then a terminal default after destroy)
 * reacts to intent registration, unbinding, kill and channel flush, and decides when the binder
 * closes. Sessions open on startActivity; endActivity schedules an idle packet after 1000 ms and a
 * session end after the session timeout, and the next startActivity cancels both. Jobs live in
 * per-package preferences so they can be ended on a version change, and device info is hashed so
 * an info packet goes out only when its content changes.
 */
package com.evriza.capptain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.evriza.capptain.android.service.AppContext;
import com.evriza.capptain.android.service.CapptainService;
import com.evriza.capptain.android.service.HashUtils;
import com.evriza.capptain.android.service.TestLogger;
import com.evriza.capptain.utils.BundleToJSON;
import com.evriza.capptain.utils.CapptainUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import junit.framework.Assert;
import org.xmlpull.v1.XmlPullParserException;

public final class CapptainBinder extends ICapptainService.Stub implements
		CapptainLifecycle {

	/**
	 * Client package this binder serves; it names the per-package preference files and is the only
	 * package checkCaller accepts.
	 */
	final String packageName;
	/**
	 * Replaced in bind by the package signature whenever that signature is known and differs.
	 */
	private String appId;
	/**
	 * Holds "versionCode" and "appId" written by configure; bind clears it when the stored version
	 * code differs from the installed one.
	 */
	final SharedPreferences configPrefs;
	/**
	 * Maps each started job name to its job id; startJob adds, endJob removes and endStaleJobs
	 * clears every entry.
	 */
	final SharedPreferences jobPrefs;

	/**
	 * Receives every outgoing packet; destroy sets it to null.
	 */
	Channel transport;
	/**
	 * Told when the binder closes, reopens or changes persistence; destroy sets it to null.
	 */
	BinderListener registry;
	private final String deviceId;
	private final Bundle defaultInfo;
	/**
	 * Replaced on each network state update and merged over defaultInfo in sendInfo, so its keys
	 * win on clashes.
	 */
	private Bundle extraInfo;
	/**
	 * Location and info packets are sent only when storeId returns true for their key ("locid" or
	 * "infoid").
	 */
	final IdStore idStore;

	/** Hash the content of {@link #info}. */
	String infoId;
	/**
	 * Both flags are read from package metadata on every bind.
	 */
	private boolean reportPackages;
	private boolean lazyAreaReport;
	/**
	 * Read from metadata in bind; a persistent binder does not schedule its close when the last
	 * intent goes away, and onUnbound clears the flag.
	 */
	boolean persistent;
	/**
	 * Last location given by setLocation; it is reported only in lazy area mode.
	 */
	private GeoLocation location;
	private String locationId;
	/**
	 * Location given by setPendingLocation; addLocationInfo reports it and tags packets with its
	 * id when lazy area mode does not apply.
	 */
	private GeoLocation pendingLocation;
	private String pendingLocationId;

	/** Application version code (to be reported when changed!). */
	Integer applicationVersionCode;
	private String applicationVersionName;

	/** Session timeout. */
	long sessionTimeout = Math.max(10 * 1000, 1000); // ms

	/**
	 * Null means no session is open; startActivity sets it and endSession clears it.
	 */
	String sessionId;
	/**
	 * True from scheduleSessionEnd until startActivity resumes the session or endSession runs.
	 */
	boolean sessionIdle = false;
	private WakeLockHelper wakeLock;

	/**
	 * Holds IntentHolder wrappers; whether it is empty decides the move between bound and unbound.
	 */
	final Set registeredIntents = new HashSet();

	/**
	 * Scheduled 1000 ms after scheduleSessionEnd; sends "idle" only if the session is still open
	 * and idle, and sets activityName to "" so the next startActivity, even with a null name,
	 * differs from it and is sent again.
	 */
	final DelayedTask idleTask = new DelayedTask() {
		@Override
		public final void run() {
			if (sessionIdle && sessionId != null) {
				activityName = "";
				activityExtras = null;
				CapptainEvent pkt = new CapptainEvent("idle");
				pkt.put("id", newId());
				pkt.put("sid", sessionId);
				logger.info("Session idled");
				transport.sendPacket(pkt);
			}
		}
	};
	/**
	 * Scheduled sessionTimeout ms after scheduleSessionEnd; ends the session unless it already
	 * ended or a resume cancelled the task.
	 */
	final DelayedTask sessionTimeoutTask = new DelayedTask() {
		@Override
		public final void run() {
			if (sessionId != null) {
				endSession();
			}
		}
	};
	/**
	 * Last bundle built by sendInfo.
	 */
	Bundle info;
	/** Last started activity. Used to avoid duplicate activity(null,null). */
	String activityName;
	/**
	 * JSON of the extras of the last sent activity, compared with the next one to suppress
	 * duplicates.
	 */
	String activityExtras;

	@Override
	protected final void finalize() {
	}

	/**
	 * Main-thread handler used to run posted client calls and the delayed close.
	 */
	static Handler mainHandler = AppContext.getMainHandler();

	final TestLogger logger;

	/**
	 * Field initializers run before this body, so stateUnbound already exists when it becomes the
	 * first state; the channel is created last and receives this binder.
	 */
	public CapptainBinder(String packageName, String appId, String deviceId,
			Bundle defaultInfo, Bundle extraInfo,
			CapptainConnection connection, BinderListener registry) {

		this.packageName = packageName;
		this.appId = appId;
		this.logger = new TestLogger(packageName + ": ");

		this.registry = registry;
		this.state = stateUnbound;

		this.deviceId = deviceId;
		this.defaultInfo = defaultInfo;
		this.extraInfo = extraInfo;

		// Wake lock
		Context context = AppContext.getContext();
		// The wake lock tag and the three preference names all embed the package name, keeping
		// each client's data apart.
		this.wakeLock = new WakeLockHelper(context, "binder:" + packageName);
		this.configPrefs = context.getSharedPreferences(
				"capptain.configuration." + packageName,
				Context.MODE_PRIVATE);
		this.jobPrefs = context.getSharedPreferences("capptain.jobs."
				+ packageName, Context.MODE_PRIVATE);
		this.idStore = new IdStore(context, "capptain.ids." + packageName);

		this.transport = connection.createChannel(packageName, appId, this);
	}

	/**
	 * Looks up every package sharing the calling uid and returns if any equals packageName;
	 * otherwise throws SecurityException, which runSafely catches and logs, so the client call is
	 * dropped.
	 */
	private void checkCaller(int uid, int pid) {
		// Runs on main thread
		Assert.assertEquals(AppContext.getMainThread(), Thread.currentThread());

		Context context = AppContext.getContext();
		String packages[] = context.getPackageManager().getPackagesForUid(uid);
		for (int i = 0; i < packages.length; ++i) {
			if (packages[i].equals(packageName)) {
				return;
			}
		}

		throw new SecurityException("Invalid caller pid=" + pid + " uid=" + uid);
	}

	/**
	 * In lazy area mode with a known location, the packet gets that location's id; otherwise a
	 * pending location is first passed through the state, which may send a location packet, and
	 * its id is attached; with neither, no locid is added.
	 */
	private void addLocationInfo(CapptainEvent pkt) {
		// Set locid to appropriate value.
		if (location != null && lazyAreaReport) {
			pkt.put("locid", locationId);
		} else if (pendingLocation != null) {
			onLocationChanged2(pendingLocation, pendingLocationId);
			pkt.put("locid", pendingLocationId);
		}
	}

	/**
	 * Routes a location change through the current state; only the bound state, and the unbound
	 * state when persistent, send a location packet here.
	 */
	private void onLocationChanged2(GeoLocation geoLocation, String locId) {
		state = state.onLocationChanged(geoLocation, locId);
	}

	/**
	 * Reads the calling pid and uid before any posting, because they describe the current incoming
	 * call and are read on this thread. Off the main thread the work is posted and this returns at
	 * once, so clients never see results or exceptions. A RuntimeException is logged, and a
	 * FutureTask is cancelled so a caller blocked in get() is released.
	 */
	private void runSafely(final Runnable runnable) {
		try {
			final int pid = getCallingPid();
			final int uid = getCallingUid();
			if (Thread.currentThread() == AppContext.getMainThread()) {
				checkCaller(uid, pid);
				runnable.run();
			} else {
				mainHandler.post(new Runnable() {
					@Override
					public final void run() {
						try {
							checkCaller(uid, pid);
							runnable.run();
						} catch (RuntimeException e) {
							if (runnable instanceof FutureTask) {
								((FutureTask<?>) runnable).cancel(false);
							}
							logger.error(e.getMessage());
						}
					}
				});
			}
		} catch (RuntimeException e) {
			if (runnable instanceof FutureTask) {
				((FutureTask<?>) runnable).cancel(false);
			}
			logger.error(e.getMessage());
		}
	}

	/**
	 * Terminal state returned by destroy; it overrides nothing.
	 */
	private final SessionState stateDefault = new AbstractSessionState();

	/**
	 * State of this binder.
	 * <ul>
	 * <li>{@link #stateBound} : at least one intent has been registered.
	 * <li>{@link #stateUnbound} : all intents have been unregistered.
	 * <li>{@link #stateClosed} : the binder has been closed.
	 * <li>{@link #stateDefault} : the binder has been killed.
	 * </ul>
	 */
	SessionState state;

	/**
	 * Only the bound state sends location packets and info updates unconditionally.
	 */
	private final SessionState stateBound
	// --------------------------------------------------
	// Binder is bound to at least one intent.
	// --------------------------------------------------
	= new AbstractSessionState() {

		@Override
		public final SessionState onIntentUnregistered() {
			// Leaving the last intent moves to unbound; with intents left, the state stays bound.
			SessionState result = this;
			if (registeredIntents.isEmpty()) {
				if (persistent) {
					// Persistent binders stay open
				} else {
					// Without a session the close waits 30000 ms; with one it waits the larger of
					// 30000 and sessionTimeout, so a 45000 ms timeout gives a 45000 ms delay and
					// the close does not come before the session end.
					long delayMillis = sessionId == null ? 30000 : Math.max(
							30000, sessionTimeout);
					mainHandler.postDelayed(closeRunnable, delayMillis);
				}
				// An open, active session is moved toward idle and end as if its activity had
				// ended.
				if (sessionId != null && !sessionIdle) {
					scheduleSessionEnd();
				}
				result = stateUnbound;
			}
			return result;
		}

		@Override
		public final SessionState kill() {
			// The registry is told of the close before destroy drops the registry reference.
			enterClosed();
			return destroy();
		}

		@Override
		public final SessionState onLocationChanged(
				final GeoLocation location, final String locId) {
			// A packet is sent only when storeId accepts the new locid.
			if (idStore.storeId("locid", locId)) {
				CapptainEvent pkt = new CapptainEvent("location");
				pkt.put("id", newId());
				pkt.put("locid", locId);
				pkt.putAll(location.toBundle());
				if (TestLogger.logEnabled) {
					StringBuilder sb = new StringBuilder();
					sb.append("Location triggered:");
					sb.append(" countryCode=")
							.append(location.getCountryCode());
					sb.append(" region=").append(location.getRegion());
					sb.append(" locality=").append(location.getLocality());
					logger.info(sb.toString());
				}
				transport.sendPacket(pkt);
			}
			return this;
		}

		@Override
		public final SessionState onNetworkStateUpdated() {
			// Re-sends info with the new extraInfo; sendInfo itself skips the packet if the
			// content hash is unchanged.
			sendInfo();
			return this;
		}

		@Override
		public final String toString() {
			return "Bound";
		}
	};

	final SessionState stateUnbound
	// --------------------------------------------------
	// Binder is not bound to any intent.
	// --------------------------------------------------
	= new AbstractSessionState() {

		@Override
		public final SessionState onIntentRegistered() {
			// onIntentRegistered2 adds the intent before calling here, so leaving unbound always
			// sees exactly one intent.
			Assert.assertEquals(1, registeredIntents.size());
			// Cancels a close pending from the last unregistration before rebinding.
			mainHandler.removeCallbacks(closeRunnable);
			return bind();
		}

		@Override
		public final SessionState onLocationChanged(
				final GeoLocation location, final String locId) {
			// While unbound, only persistent binders report location and info.
			if (persistent) {
				if (idStore.storeId("locid", locId)) {
					CapptainEvent pkt = new CapptainEvent("location");
					pkt.put("id", newId());
					pkt.put("locid", locId);
					pkt.putAll(location.toBundle());
					if (TestLogger.logEnabled) {
						StringBuilder sb = new StringBuilder();
						sb.append("Location triggered:");
						sb.append(" countryCode=").append(
								location.getCountryCode());
						sb.append(" region=").append(location.getRegion());
						sb.append(" locality=").append(location.getLocality());
						logger.info(sb.toString());
					}
					transport.sendPacket(pkt);
				}
			}
			return this;
		}

		@Override
		public final SessionState onNetworkStateUpdated() {
			if (persistent) {
				sendInfo();
			}
			return this;
		}

		@Override
		public final SessionState onIntentUnregistered() {
			// Unregistering needs a registered intent, and this state has none.
			Assert.fail("Cannot unregister intent when binder unbound.");
			return this;
		}

		@Override
		public final SessionState kill() {
			// Same teardown as from bound: registry notified, then references dropped.
			enterClosed();
			return destroy();
		}

		@Override
		public final SessionState onUnbound() {
			// Persistent binders skipped scheduling a close at unregistration, so it is scheduled
			// here, using the same 30000 ms or max(30000, sessionTimeout) rule.
			if (persistent) {
				long delayMillis = sessionId == null ? 30000 : Math.max(
						30000, sessionTimeout);
				mainHandler.postDelayed(closeRunnable, delayMillis);
			}
			return this;
		}

		@Override
		public final String toString() {
			return "Unbound";
		}
	};

	/** Binder will be closed if no intent is still registered. */
	final Runnable closeRunnable = new Runnable() {
		// Acts only if the binder is still unbound when the delay ends; it enters closing, ends
		// any open session while the channel can still send, then unbinds the channel, and closing
		// becomes closed when onChannelUnboundAndFlushed arrives.
		@Override
		public final void run() {
			if (state == stateUnbound) {
				state = stateClosing;
				if (sessionId != null) {
					endSession();
				}
				transport.unbind();
			}
		}
	};

	private final SessionState stateClosed
	// --------------------------------------------------
	// Binder is closed.
	// --------------------------------------------------
	= new AbstractSessionState() {

		@Override
		public final SessionState onIntentRegistered() {
			// A closed binder was reported to the registry, so it is reported reopened before
			// binding again.
			registry.onBinderReopened(CapptainBinder.this);
			return bind();
		}

		@Override
		public final SessionState onIntentUnregistered() {
			Assert.fail("Cannot unregister intent when binder closed");
			return this;
		}

		@Override
		public final SessionState kill() {
			// The registry was already told of the close on entering this state, so only destroy
			// runs.
			return destroy();
		}

		@Override
		public final String toString() {
			return "Closed";
		}
	};

	final SessionState stateClosing
	// --------------------------------------------------
	// Binder is closing or being killed.
	// --------------------------------------------------
	= new AbstractSessionState() {

		@Override
		public final SessionState onIntentRegistered() {
			// A registration while the channel is still flushing simply binds again.
			return bind();
		}

		@Override
		public final SessionState onIntentUnregistered() {
			Assert.fail("Cannot unregister intent when binder closing");
			return this;
		}

		@Override
		public final SessionState kill() {
			enterClosed();
			return destroy();
		}

		@Override
		public final SessionState onChannelUnboundAndFlushed() {
			// Once the channel has flushed, the close is reported and the binder rests in closed.
			return enterClosed();
		}

		@Override
		public final String toString() {
			return "Closing";
		}
	};

	/**
	 * Tells the registry and returns the closed state, which the caller assigns.
	 */
	final SessionState enterClosed() {
		registry.onBinderClosed(this);
		return stateClosed;
	}

	/**
	 * Drops registry, channel and wake lock and cancels pending session alarms; the returned
	 * default state ignores later events.
	 */
	public final SessionState destroy() {
		registry = null;
		transport = null;
		wakeLock = null;
		cancelIdleAlarms();
		return stateDefault;
	}

	/**
	 * Sets state to bound, binds the channel, then reloads all per-package settings from metadata
	 * and package info; if the package is not found, configuration and info are skipped and only
	 * the lazy location report runs.
	 */
	final SessionState bind() {
		state = stateBound;
		transport.bind();

		Context context = AppContext.getContext();
		Bundle metaData = CapptainUtils.getMetaData(context, packageName);

		try {
			PackageInfo pi = AppContext.getContext().getPackageManager()
					.getPackageInfo(packageName, 0);
			int ac = pi.versionCode;
			// A version change seen after an earlier bind ends the open session and every stored
			// job; on the first bind the code is still null and nothing is ended.
			if (this.applicationVersionCode != null
					&& ac != this.applicationVersionCode) {
				this.endStaleJobs();
			}
			this.applicationVersionCode = ac;
			this.applicationVersionName = pi.versionName;

			// configure stores the version code it was written under; when the installed code
			// differs, or none was stored and the default 0 is read, the stored configuration is
			// dropped so metadata applies again.
			if (ac != configPrefs.getInt("versionCode", 0)) {
				// Reset configuration.
				configPrefs.edit().clear().commit();
			}

			// Runs after the reset, so a configured appId is used only if it was written under the
			// installed version.
			updateAppId(metaData);

			this.reportPackages = metaData.getBoolean("capptain:reportPackages",
					false);

			boolean lazyArea = metaData.getBoolean(
					"capptain:locationReport:lazyArea", false);
			// Switching lazy area mode on while a location is already known reports that location
			// at once.
			if (!this.lazyAreaReport && lazyArea && location != null) {
				onLocationChanged2(location, locationId);
			}
			this.lazyAreaReport = lazyArea;

			{ // Session timeout: 10s by default, at least 1s
				// Metadata -5 gives 10000 ms, 500 is raised to 1000 ms and 20000 stays 20000 ms.
				long sessionTimeout = metaData.getInt(
						"capptain:sessionTimeout", 10 * 1000); // ms
				if (sessionTimeout < 0) {
					this.sessionTimeout = 10 * 1000;
				} else {
					this.sessionTimeout = sessionTimeout;
				}
				this.sessionTimeout = Math.max(1000, this.sessionTimeout);
			}

			{
				// Both channel settings default to 0 when the metadata keys are absent.
				long threshold = metaData.getInt("capptain:burstThreshold", 0);
				transport.setBurstThreshold(threshold);
			}

			{
				long delay = metaData.getInt("capptain:connection:delay", 0);
				transport.setConnectionDelay(delay);
			}

			this.persistent = metaData.getBoolean("capptain:persistent", false);
			SharedPreferences binderPrefs = context.getSharedPreferences(
					CapptainService.class.getName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor binderPrefsEdit = binderPrefs.edit();
			// The value is empty; only the presence of the package key marks a persistent binder.
			if (persistent) {
				binderPrefsEdit.putString(packageName, "");
			} else {
				binderPrefsEdit.remove(packageName);
			}
			binderPrefsEdit.commit();

			// Called after the persistent flag is stored so the registry sees the new value.
			registry.onBinderStatesChanged();

			String pkgSignature;
			try {
				pkgSignature = AppContext.getPackageSignature(packageName);
			} catch (PackageManager.NameNotFoundException e) {
				pkgSignature = null;
			}
			// A differing signature replaces the appId and clears infoId, so the following
			// sendInfo computes a new hash and offers the info again.
			if (pkgSignature != null && !appId.equals(pkgSignature)) {
				appId = pkgSignature;
				transport.setSignature(pkgSignature);
				infoId = null;
			}

			// Needs applicationVersionCode, which was set just above.
			sendInfo();
		} catch (PackageManager.NameNotFoundException e) {
			// Package info unavailable: skip configuration and info
		}

		// In lazy area mode the current location is reported on every bind, including when the
		// package lookup failed.
		if (lazyAreaReport && locationId != null) {
			onLocationChanged2(location, locationId);
		}

		return state;
	}

	/**
	 * Sends endSession tagged with the location, notifies ApiClient, then resets every session
	 * field; pending alarms are not cancelled here, which endStaleJobs does itself before calling
	 * it.
	 */
	final void endSession() {
		CapptainEvent pkt = new CapptainEvent("endSession");
		pkt.put("sid", sessionId);
		addLocationInfo(pkt);
		logger.info("Session ended");
		transport.sendPacket(pkt);
		ApiClient.getInstance().onSessionEnd(packageName);
		sessionId = null;
		activityName = null;
		activityExtras = null;
		sessionIdle = false;
	}

	/**
	 * Tags the endJob packet with location like other packets.
	 */
	private void sendEndJob(String jobId) {
		CapptainEvent pkt = new CapptainEvent("endJob");
		pkt.put("jobid", jobId);
		addLocationInfo(pkt);
		transport.sendPacket(pkt);
	}

	/**
	 * Used on a version change and by flushJobs: ends the open session, sends endJob with each
	 * stored job id, then empties the job store so those jobs are not ended twice.
	 */
	private void endStaleJobs() {
		// Cancel idle timer
		if (sessionId != null) {
			cancelIdleAlarms();
			endSession();
		}
		// Get all job names
		for (Map.Entry<String, ?> entry : jobPrefs.getAll().entrySet()) {
			logger.info("Job " + entry.getKey() + " ended");
			sendEndJob(entry.getValue().toString());
		}
		// Clear names
		jobPrefs.edit().clear().commit();
	}

	/**
	 * An appId stored by configure wins over the "capptain:appId" metadata value; the channel may
	 * receive null if neither exists.
	 */
	private void updateAppId(Bundle metaData) {
		String configAppId = configPrefs.getString("appId", null);
		String metaAppId;
		if (configAppId != null) {
			metaAppId = configAppId;
		} else {
			metaAppId = metaData.getString("capptain:appId");
		}
		transport.onAppIdConfigured(metaAppId);
	}

	/**
	 * Cancels only the tasks that are still pending.
	 */
	private void cancelIdleAlarms() {
		if (idleTask.isPending()) {
			idleTask.cancel();
		}
		if (sessionTimeoutTask.isPending()) {
			sessionTimeoutTask.cancel();
		}
	}

	/**
	 * putInt unboxes applicationVersionCode, so bind must have set it first.
	 */
	final void sendInfo() {
		// Fill info
		this.info = new Bundle(defaultInfo);
		// extraInfo is merged over defaultInfo, so its keys win on clashes.
		this.info.putAll(extraInfo);
		this.info.putInt("applicationVersionCode", this.applicationVersionCode);
		this.info.putString("applicationVersionName",
				this.applicationVersionName);

		// Hash values
		StringBuilder sb = new StringBuilder();
		// Only values are concatenated, in keySet order, before hashing.
		for (String key : this.info.keySet()) {
			sb.append(this.info.get(key));
		}
		String infoIdTemp = HashUtils.hash(sb.toString());
		// The packet is skipped when the hash matches the last one here or when idStore rejects
		// it.
		if (!infoIdTemp.equals(this.infoId)) {
			this.infoId = infoIdTemp;
			if (this.idStore.storeId("infoid", infoIdTemp)) {
				CapptainEvent pkt = new CapptainEvent("info");
				pkt.put("id", newId());
				pkt.put("infoid", infoIdTemp);
				pkt.setJson(BundleToJSON.toString(this.info));
				transport.sendPacket(pkt);
			}
		}
	}

	/**
	 * A random UUID with its four dashes removed, giving 32 hex characters.
	 */
	static String newId() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	final void scheduleSessionEnd() {

		// The end task is scheduled first; setting sessionIdle tells startActivity to cancel both
		// tasks on resume, and sessionTimeout is at least 1000 ms, so the end does not come before
		// the idle packet.
		wakeLock.schedule(sessionTimeoutTask, sessionTimeout);

		// Start an event which will run the idle state
		sessionIdle = true;
		long idleTimeout = 1000; // ms
		wakeLock.schedule(idleTask, idleTimeout);

		logger.debug("Session will be idle in "
				+ idleTimeout + " ms");
		logger.debug("Session will be ended in "
				+ sessionTimeout + " ms");
	}

	public final String getPackageName() {
		return packageName;
	}

	/**
	 * The intent is added before the state is called, because the unbound state expects exactly
	 * one registered intent.
	 */
	public final void onIntentRegistered2(Intent intent) {
		registeredIntents.add(new IntentHolder(intent));
		state = state.onIntentRegistered();
	}

	/**
	 * The stored extras feed the next sendInfo.
	 */
	public final void onNetworkStateUpdated2(Bundle bundle) {
		extraInfo = bundle;
		state = state.onNetworkStateUpdated();
	}

	public final void setLocation(GeoLocation location, String locationId) {
		this.location = location;
		this.locationId = locationId;
		// Outside lazy area mode the location is only kept; bind reports it if lazy mode is
		// switched on later.
		if (lazyAreaReport) { // send location right away
			onLocationChanged2(this.location, this.locationId);
		}
	}

	/**
	 * The crash id is a hash of the title, or of title plus description when one is given; unlike
	 * the client calls, this runs directly without runSafely.
	 */
	public final void sendCrash(String title, String description,
			String content) {
		String id;
		if (description == null) {
			id = HashUtils.hash(title);
		} else {
			id = HashUtils.hash(title + description);
		}

		// Limit crash size to 4kb
		if (content.length() > 4096) {
			// Content over 4096 characters keeps its first 4093 and gets "...", so 5000 characters
			// become exactly 4096.
			content = content.substring(0, 4093) + "...";
		}

		CapptainEvent pkt = new CapptainEvent("crash");
		pkt.put("id", newId());
		pkt.put("infoid", this.infoId);
		pkt.put("sid", sessionId);
		pkt.put("crashid", id);
		pkt.setJson(content);
		logger.info("Crash triggered:\n" + content);
		transport.sendPacket(pkt);
		// A crash during an active session schedules idle and end as if the activity had ended.
		if (sessionId != null && !sessionIdle) {
			scheduleSessionEnd();
		}
	}

	public final void onIntentUnregistered2(Intent intent) {
		// Removal matches by IntentHolder equality on a fresh wrapper of the same intent.
		registeredIntents.remove(new IntentHolder(intent));
		state = state.onIntentUnregistered();
	}

	public final void setPendingLocation(GeoLocation pendingLocation,
			String pendingLocationId) {
		this.pendingLocation = pendingLocation;
		this.pendingLocationId = pendingLocationId;
	}

	public final boolean isReportingPackages() {
		return reportPackages;
	}

	public final boolean isLazyAreaReport() {
		return lazyAreaReport;
	}

	@Override
	public final void configure(final CapptainConfiguration configuration) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// Clears old keys, then stores the appId under the current version code, so bind
				// keeps it only until the installed version changes; putInt needs
				// applicationVersionCode already set.
				SharedPreferences.Editor editor = configPrefs.edit();
				editor.clear();
				editor.putInt("versionCode", applicationVersionCode);
				editor.putString("appId", configuration.getAppId());
				editor.commit();
				Bundle metaData = CapptainUtils.getMetaData(
						AppContext.getContext(), packageName);
				updateAppId(metaData);
			}
		});
	}

	public final void onUnbound() {
		// The state reads persistent before it is cleared, so the persistent close is scheduled
		// once and later unregistrations follow the normal path.
		state = state.onUnbound();
		persistent = false;
	}

	public final void kill2() {
		state = state.kill();
	}

	/**
	 * Both failures are thrown inside the runnable, so runSafely logs them and the caller gets no
	 * error.
	 */
	@Override
	public final void endActivity() {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				if (sessionId == null) {
					throw new IllegalStateException(
							"Cannot end activity, no activity started");
				}
				if (sessionIdle) {
					throw new IllegalStateException(
							"Activity already ended (session is idle), "
									+ "this is not an error if you see this "
									+ "when leaving a tab activity.");
				}
				scheduleSessionEnd();
			}
		});
	}

	@Override
	public final void endJob(final String jobName) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// The stored entry is removed before endJob is sent, so a second endJob for the
				// same name fails as not started.
				String jobId = jobPrefs.getString(jobName, null);
				if (jobId == null) {
					throw new IllegalArgumentException("Cannot end job '"
							+ jobName + "' : not started");
				}
				// Remove job name
				jobPrefs.edit().remove(jobName).commit();
				logger.info("Job '" + jobName + "' ended");
				// Send end command
				sendEndJob(jobId);
			}
		});
	}

	@Override
	public final void onChannelUnboundAndFlushed2() {
		state = state.onChannelUnboundAndFlushed();
	}

	@Override
	public final void sendC2DMRegistrationId(final String registrationId,
			final boolean optIn) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				if (TextUtils.isEmpty(registrationId)) {
					throw new IllegalArgumentException(
							"registrationId must not be empty.");
				}
				// An empty or null id is rejected before reaching the channel.
				transport.sendC2DMRegistrationId(registrationId, optIn);
			}
		});
	}

	/**
	 * Ends the open session and every stored job, as on a version change.
	 */
	public final void flushJobs() {
		endStaleJobs();
	}

	@Override
	public final String getDeviceId() {
		return this.deviceId;
	}

	/**
	 * InfoTask fills the bundle on the main thread; called from another thread, get() blocks until
	 * the posted task runs. If the caller check fails, the task is cancelled, get() throws, and
	 * the empty bundle is returned.
	 */
	@Override
	public final Bundle getInfo() {
		final Bundle info = new Bundle();
		FutureTask<Bundle> futureTask = new FutureTask<Bundle>(
				new InfoTask(this, info), info);

		runSafely(futureTask);
		Bundle result;
		try {
			result = futureTask.get();
		} catch (Exception e) {
			result = info;
		}
		return result;
	}

	@Override
	public final void sendAppInfo(final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				CapptainEvent pkt = new CapptainEvent("appInfo");
				// Check bundle size
				String json = BundleToJSON.toString(data);
				// The 1024-character limit is on the JSON text and is checked before the keys.
				if (json.length() > 1024) {
					throw new IllegalArgumentException(
							"appInfo data is limited to 1024 characters.");
				}
				checkBundleKeys("sendAppInfo", data);
				pkt.setJson(json);
				logger.info("AppInfo triggered: " + json);
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendError(final String name, final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// Errors need a name of 1 to 64 characters and keys matching the key pattern;
				// failures are logged, not sent.
				checkName(name, "sendError", true);
				CapptainEvent pkt = new CapptainEvent("error");
				pkt.put("id", newId());
				pkt.put("infoid", infoId);
				addLocationInfo(pkt);
				pkt.put("name", name);
				checkBundleKeys("sendError", data);
				pkt.putExtras(data);
				logger.info("Error '" + name + "' triggered");
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendEvent(final String name, final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// Built like sendError, but as an "event" packet.
				checkName(name, "sendEvent", true);
				CapptainEvent pkt = new CapptainEvent("event");
				pkt.put("id", newId());
				pkt.put("infoid", infoId);
				addLocationInfo(pkt);
				pkt.put("name", name);
				checkBundleKeys("sendEvent", data);
				pkt.putExtras(data);
				logger.info("Event '" + name + "' triggered");
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendJobError(final String name, final String jobName,
			final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				checkName(name, "sendJobError", true);
				// The job must have been started and not ended, otherwise nothing is sent.
				String jobId = jobPrefs.getString(jobName, null);
				if (jobId == null) {
					throw new IllegalArgumentException(
							"Cannot send job error, no such job: '" + jobName
									+ "'");
				}
				CapptainEvent pkt = new CapptainEvent("error");
				pkt.put("id", newId());
				pkt.put("infoid", infoId);
				addLocationInfo(pkt);
				pkt.put("jobid", jobId);
				pkt.put("name", name);
				checkBundleKeys("sendJobError", data);
				pkt.putExtras(data);
				logger.info("Error '" + name + "' (for Job '" + jobName
						+ "') triggered");
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendJobEvent(final String name, final String jobName,
			final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				checkName(name, "sendJobEvent", true);
				// Same job lookup as sendJobError; the packet carries the stored job id, not the
				// job name.
				String jobId = jobPrefs.getString(jobName, null);
				if (jobId == null) {
					throw new IllegalArgumentException(
							"Cannot send job event, no such job: '" + jobName
									+ "'");
				}
				CapptainEvent pkt = new CapptainEvent("event");
				pkt.put("id", newId());
				pkt.put("infoid", infoId);
				addLocationInfo(pkt);
				pkt.put("jobid", jobId);
				pkt.put("name", name);
				checkBundleKeys("sendJobEvent", data);
				pkt.putExtras(data);
				logger.info("Event '" + name + "' (for Job '" + jobName
						+ "') triggered");
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendMessageToDevice(final String service,
			final String recipient, final String body) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// Passed to the channel without any checks.
				transport.sendToDevice(service, recipient, body);
			}
		});
	}

	@Override
	public final void sendReachFeedback(final String kind,
			final String contentId, final String status, final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				CapptainEvent pkt = new CapptainEvent("reach");
				pkt.put("kind", kind);
				pkt.put("contentid", contentId);
				pkt.put("status", status);
				String json = null;
				// Kind, content id and status are sent as given; extras become JSON only when data
				// is present.
				if (data != null) {
					json = BundleToJSON.toString(data);
					pkt.setJson(json);
				}
				logger.info("Reach feedback:" + " kind=" + kind
						+ " contentid=" + contentId + " status=" + status
						+ " extras=" + json);
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendSessionError(final String name, final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				checkName(name, "sendSessionError", true);
				// The name is checked before the session, so a bad name is reported first.
				if (sessionId == null) {
					throw new IllegalStateException(
							"Cannot send session error: session not started");
				}
				CapptainEvent pkt = new CapptainEvent("error");
				pkt.put("id", newId());
				pkt.put("infoid", infoId);
				addLocationInfo(pkt);
				pkt.put("sid", sessionId);
				pkt.put("name", name);
				checkBundleKeys("sendSessionError", data);
				pkt.putExtras(data);
				logger.info("Error '" + name
						+ "' (for Session) triggered");
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendSessionEvent(final String name, final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				checkName(name, "sendSessionEvent", true);
				// Same session check as sendSessionError, but sent as an "event" packet.
				if (sessionId == null) {
					throw new IllegalStateException(
							"Cannot send session event: session not started");
				}
				CapptainEvent pkt = new CapptainEvent("event");
				pkt.put("id", newId());
				pkt.put("infoid", infoId);
				addLocationInfo(pkt);
				pkt.put("sid", sessionId);
				pkt.put("name", name);
				checkBundleKeys("sendSessionEvent", data);
				pkt.putExtras(data);
				logger.info("Event '" + name
						+ "' (for Session) triggered");
				transport.sendPacket(pkt);
			}
		});
	}

	@Override
	public final void sendXMPPMessage(final Bundle parameters) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// "to" is the only required parameter; the other fields are set from whatever the
				// bundle holds.
				if (!parameters.containsKey("to")) {
					throw new IllegalArgumentException(
							"sendMessage: missing 'to' parameter");
				}
				Message m = new Message(parameters.getString("to"));
				m.setId(parameters.getString("id"));
				m.setSubject(parameters.getString("subject"));
				m.setThread(parameters.getString("thread"));
				m.setBody(parameters.getString("body"));
				try {
					// A type that fails to parse is ignored, leaving the message's own default
					// type.
					m.setType(Message.XmppMessageType.fromString(parameters
							.getString("type")));
				} catch (RuntimeException e) {
					// Ignore
				}

				// Extensions
				Bundle extensions = parameters.getBundle("extensions");
				// Each extension value is parsed as XML; one parse failure aborts the whole
				// message through runSafely, so nothing is sent.
				if (extensions != null) {
					for (String key : extensions.keySet()) {
						try {
							XmppExtension xmppE = new XmppExtension(
									extensions.getString(key));
							m.addExtension(xmppE);
						} catch (XmlPullParserException e) {
							throw new IllegalArgumentException(e);
						} catch (IOException e) {
							throw new IllegalArgumentException(e);
						}
					}
				}

				transport.sendMessage(m);
			}
		});
	}

	@Override
	public final void startActivity(final String name, final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// A null name is allowed here and stands for the default activity.
				checkName(name, "startActivity", false);

				// End idle alarm
				if (sessionIdle) {
					// Resuming an idle session cancels the pending idle and end tasks, so the same
					// session id continues.
					logger.debug("Session resumed");
					if (idleTask.isPending()) {
						idleTask.cancel();
					}
					sessionTimeoutTask.cancel();
					sessionIdle = false;
				}

				// The first activity without an open session starts a new one before the activity
				// packet.
				if (sessionId == null) {
					sessionId = newId();
					// Start session
					CapptainEvent pkt = new CapptainEvent("startSession");
					pkt.put("infoid", infoId);
					pkt.put("sid", sessionId);
					transport.sendPacket(pkt);
					StringBuilder msg = new StringBuilder();
					msg.append("Session started");
					if (name == null) {
						msg.append(" (default activity)");
					}
					logger.info(msg.toString());
					ApiClient.getInstance().onSessionStart(packageName);
				}

				// Calling startActivity("Home", null) twice sends one activity packet, since name
				// and extras compare equal; after the idle task resets activityName to "", the
				// same call is sent again.
				String json = data == null ? null : BundleToJSON.toString(data);

				// Send activity only if different
				if (!String.valueOf(name).equals(String.valueOf(activityName))
						|| !String.valueOf(json).equals(
								String.valueOf(activityExtras))) {
					checkBundleKeys("startActivity", data);
					activityName = name;
					activityExtras = json;

					CapptainEvent pkt = new CapptainEvent("activity");
					pkt.put("id", newId());
					pkt.put("sid", sessionId);
					pkt.put("name", name);
					pkt.putExtras(data);
					StringBuilder msg = new StringBuilder("Activity '");
					msg.append(name == null ? "default" : name);
					msg.append("' started");
					logger.info(msg.toString());
					transport.sendPacket(pkt);
				}
			}
		});
	}

	@Override
	public final void startJob(final String name, final Bundle data) {
		runSafely(new Runnable() {
			@Override
			public final void run() {
				// Starting a job under a name already in use replaces its stored id, so the
				// earlier id is no longer ended by endJob or endStaleJobs.
				checkName(name, "startJob", true);
				String jobId = newId();
				CapptainEvent pkt = new CapptainEvent("startJob");
				pkt.put("infoid", infoId);
				pkt.put("jobid", jobId);
				pkt.put("name", name);
				checkBundleKeys("startJob", data);
				pkt.putExtras(data);
				// Store this job so that it can be ended later
				jobPrefs.edit().putString(name, jobId).commit();
				logger.info("Job '" + name + "' started");
				transport.sendPacket(pkt);
			}
		});
	}

	private static void checkName(String name, String method,
			boolean nameRequired) {
		// Null passes only when the name is optional; otherwise the length must be 1 to 64, so 65
		// characters are rejected.
		if (name == null) {
			if (!nameRequired) {
				return;
			}
			throw new IllegalArgumentException(method
					+ ": name cannot be null");
		}
		int length = name.length();
		if (length == 0) {
			throw new IllegalArgumentException(method
					+ ": name cannot be empty");
		}
		if (length > 64) {
			throw new IllegalArgumentException(method
					+ ": name cannot exceed 64 characters");
		}
	}

	/**
	 * A null bundle passes; keys such as "user_id" match, while "2nd" or "first-name" are
	 * rejected.
	 */
	private static void checkBundleKeys(String method, Bundle bundle) {
		if (null == bundle) {
			return;
		}
		for (String key : bundle.keySet()) {
			if (!key.matches("^[a-zA-Z][a-zA-Z_0-9]*$")) {
				throw new IllegalArgumentException(method + ": invalid key '"
						+ key + "', keys must match '^[a-zA-Z][a-zA-Z_0-9]*$'");
			}
		}
	}

}
