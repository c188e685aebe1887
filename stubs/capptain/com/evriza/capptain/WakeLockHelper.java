/*
 * Stand-in for the SDK's wake lock scheduler, written from its callers: schedule runs a
 * DelayedTask on the main thread after a delay, keeping a partial wake lock (when the app holds
 * the WAKE_LOCK permission) until then.
 */
package com.evriza.capptain;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.evriza.capptain.android.service.AppContext;

final class WakeLockHelper {

	private final PowerManager.WakeLock wakeLock;

	WakeLockHelper(Context context, String tag) {
		if (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED) {
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "capptain:" + tag);
		} else {
			wakeLock = null;
		}
	}

	void schedule(final DelayedTask task, long delayMillis) {
		task.cancel();
		task.handler = AppContext.getMainHandler();
		task.trigger = new Runnable() {
			@Override
			public void run() {
				task.trigger = null;
				task.run();
			}
		};
		if (wakeLock != null) {
			wakeLock.acquire(delayMillis + 1000);
		}
		task.handler.postDelayed(task.trigger, delayMillis);
	}
}
