/*
 * Stand-in for the SDK's binder session state, written from CapptainBinder: each event returns the
 * state the binder moves to.
 */
package com.evriza.capptain;

interface SessionState {

	SessionState onIntentRegistered();

	SessionState onIntentUnregistered();

	SessionState kill();

	SessionState onLocationChanged(GeoLocation location, String locationId);

	SessionState onNetworkStateUpdated();

	SessionState onUnbound();

	SessionState onChannelUnboundAndFlushed();
}
