/*
 * Stand-in for the SDK's default session state, written from CapptainBinder: every event keeps the
 * state; the binder's states override the events they handle.
 */
package com.evriza.capptain;

class AbstractSessionState implements SessionState {

	public SessionState onIntentRegistered() {
		return this;
	}

	public SessionState onIntentUnregistered() {
		return this;
	}

	public SessionState kill() {
		return this;
	}

	public SessionState onLocationChanged(GeoLocation location, String locationId) {
		return this;
	}

	public SessionState onNetworkStateUpdated() {
		return this;
	}

	public SessionState onUnbound() {
		return this;
	}

	public SessionState onChannelUnboundAndFlushed() {
		return this;
	}
}
