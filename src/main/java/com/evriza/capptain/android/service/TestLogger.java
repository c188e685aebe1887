/*
 * Writes log lines under one fixed tag, each prefixed by the instance's prefix, and only while the
 * shared logEnabled flag is set. The flag is read once at class load from the boolean meta-data
 * capptain:log:test on the CapptainService component. It stays false when the entry or the
 * component is missing.
 */
package com.evriza.capptain.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

public final class TestLogger {
	public static boolean logEnabled;
	private static final String TAG = "capptain-test";
	public String prefix;

	static {
		logEnabled = false;
		// Needs AppContext.init to have run before this class is first loaded.
		Context context = AppContext.getContext();
		try {
			ComponentName serviceClass = new ComponentName(context,
					CapptainService.class);
			ServiceInfo serviceInfo = context.getPackageManager()
					.getServiceInfo(serviceClass, PackageManager.GET_META_DATA);
			Bundle bundle = serviceInfo.metaData;
			if (bundle != null)
				logEnabled = bundle.getBoolean("capptain:log:test", false);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public TestLogger(String prefix) {
		this.prefix = prefix;
	}

	public final void verbose(String message) {
		if (logEnabled)
			Log.v(TAG, prefix + message);
	}

	public final void debug(String message) {
		if (logEnabled)
			Log.d(TAG, prefix + message);
	}

	public final void info(String message) {
		if (logEnabled)
			Log.i(TAG, prefix + message);
	}

	public final void warn(String message) {
		if (logEnabled)
			Log.w(TAG, prefix + message);
	}

	public final void error(String message) {
		if (logEnabled)
			Log.e(TAG, prefix + message);
	}
}
