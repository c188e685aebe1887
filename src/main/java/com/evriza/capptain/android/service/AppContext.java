/*
 * Holds process-wide Android handles that init sets: the application context, the main looper's
 * thread, a handler on that looper, and this package's version. Other classes read them through
 * static getters, so init must run before any of them is used. Before init, the getters return
 * null.
 */
package com.evriza.capptain.android.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class AppContext {
	private static Context context;
	private static Handler mainHandler;
	private static Thread mainThread;
	private static String versionName;
	private static int versionCode;

	public static Context getContext() {
		return context;
	}

	/**
	 * Returns the first signing certificate of the named package as a character string. Throws
	 * NameNotFoundException if that package is not installed.
	 */
	public static String getPackageSignature(String packageName)
			throws PackageManager.NameNotFoundException {
		return context.getPackageManager()
				.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0]
				.toCharsString();
	}

	public static void init(Context base) {
		// Only the first call has effect, and later calls are ignored even with a different base.
		if (context == null) {
			context = base.getApplicationContext();
			Looper mainLooper = Looper.getMainLooper();
			mainThread = mainLooper.getThread();
			mainHandler = new Handler(mainLooper);
			try {
				PackageInfo pi = context
						.getPackageManager()
						.getPackageInfo(context.getPackageName(),
								0);
				versionName = pi.versionName;
				versionCode = pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				versionName = "";
				versionCode = 0;
			}
		}
	}

	public static Thread getMainThread() {
		return mainThread;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}
}
