/*
 * Stand-in for the SDK's info task, written from CapptainBinder.getInfo: on the main thread, copies
 * the device and app info the binder last reported into the bundle handed back to the caller.
 */
package com.evriza.capptain;

import android.os.Bundle;

final class InfoTask implements Runnable {

	private final CapptainBinder binder;
	private final Bundle result;

	InfoTask(CapptainBinder binder, Bundle result) {
		this.binder = binder;
		this.result = result;
	}

	@Override
	public void run() {
		if (binder.info != null) {
			result.putAll(binder.info);
		}
	}
}
