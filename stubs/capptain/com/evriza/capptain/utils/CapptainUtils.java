/*
 * Stand-in for the SDK's utilities, written from their callers: the application meta-data of a
 * package (never null), and the intent that reaches this app's CapptainService.
 */
package com.evriza.capptain.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evriza.capptain.android.service.CapptainService;

public final class CapptainUtils {

	public static Bundle getMetaData(Context context) {
		return getMetaData(context, context.getPackageName());
	}

	/** The package's application meta-data, empty when it has none or is not installed. */
	public static Bundle getMetaData(Context context, String packageName) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				return metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return new Bundle();
	}

	/** An intent naming CapptainService, or null when the manifest does not declare it. */
	public static Intent resolveCapptainService(Context context) {
		Intent intent = new Intent(context, CapptainService.class);
		return context.getPackageManager().resolveService(intent, 0) == null ? null : intent;
	}
}
