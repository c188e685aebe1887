/*
 * Stand-in for the SDK's reach (push campaign) agent, written from ContainerActivity: it keeps the
 * notifier registered for each intent category. Campaign contents come from the SDK's push
 * server, which is not rebuilt, so nothing here delivers content to the notifiers.
 */
package com.evriza.capptain.android.sdk.reach;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CapptainReachAgent {

	private static CapptainReachAgent sInstance;

	private final Context mContext;
	private final Map<String, CapptainNotifier> mNotifiers = new HashMap<String, CapptainNotifier>();

	private CapptainReachAgent(Context context) {
		mContext = context;
	}

	/** One reach agent per application. */
	public static synchronized CapptainReachAgent getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != application) {
			sInstance = new CapptainReachAgent(application);
		}
		return sInstance;
	}

	/** The notifier that handles contents of this category, replacing any previous one. */
	public void registerNotifier(CapptainNotifier notifier, String category) {
		mNotifiers.put(category, notifier);
	}
}
