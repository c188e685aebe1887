/*
 * Stand-in for the SDK's agent utilities, written from the activity bases: the activity name
 * reported for an activity class is its simple name less a trailing "Activity".
 */
package com.evriza.capptain.android.sdk;

public final class CapptainAgentUtils {

	public static String buildCapptainActivityName(Class<?> activityClass) {
		String name = activityClass.getSimpleName();
		if (name.endsWith("Activity") && name.length() > "Activity".length()) {
			name = name.substring(0, name.length() - "Activity".length());
		}
		return name;
	}
}
