/*
 * Stand-in for the SDK's resource lookup, written from AppNotifier: the id of a drawable named in
 * the manifest meta-data, 0 when the app has none of that name.
 */
package com.evriza.capptain.utils;

import android.content.Context;

public final class ResourcesUtils {

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
