/*
 * Stand-in for the SDK's channel-to-binder callback, written from its callers: Channel.reset()
 * calls it once an unbound channel has flushed its spool; CapptainBinder implements it.
 */
package com.evriza.capptain;

public interface CapptainLifecycle {

	void onChannelUnboundAndFlushed2();
}
