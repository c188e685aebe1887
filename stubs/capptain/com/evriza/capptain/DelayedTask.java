/*
 * Stand-in for the SDK's delayed task, written from its callers (CapptainBinder's idle and session
 * timers, EnabledState's flush): run once after the delay given to WakeLockHelper.schedule, unless
 * cancelled first.
 */
package com.evriza.capptain;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {

	Handler handler;
	/** Posted on the handler while the task is pending, else null. */
	Runnable trigger;

	public final boolean isPending() {
		return trigger != null;
	}

	public final void cancel() {
		if (trigger != null) {
			handler.removeCallbacks(trigger);
			trigger = null;
		}
	}
}
