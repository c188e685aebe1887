package com.evriza.capptain.android.sdk.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evriza.capptain.android.sdk.CapptainAgent;

/**
 * Agent for GCM feature.
 */
public class CapptainGCMAgent {

	/*
	 * Class variables
	 */
	private static CapptainGCMAgent sInstance;

	private static final String STORAGE_FILE = "capptain.gcm";

	private static final String APP_ID = "appId";
	private static final String NEW_REG_ID = "newRegId";
	private static final String REG_ID = "regId";
	private static final String SENT = "sent";

	/*
	 * Registration ids are automatically resent once this delay (1 day) has
	 * elapsed since the last sending.
	 */
	private static final long SENT_EXPIRY = 86400000;

	/*
	 * Instance variables
	 */
	private final CapptainAgent mCapptainAgent;

	private final SharedPreferences mStorage;

	private String mAppId;

	/*
	 * Constructor and singleton method
	 */
	private CapptainGCMAgent(Context context) {
		mCapptainAgent = CapptainAgent.getInstance(context);
		mStorage = context.getSharedPreferences(STORAGE_FILE,
				Context.MODE_PRIVATE);
	}

	public static CapptainGCMAgent getInstance(Context context) {
		// The application context is kept, so the singleton does not hold on to the calling
		// Activity.
		if (sInstance == null)
			sInstance = new CapptainGCMAgent(context.getApplicationContext());
		return sInstance;
	}

	/*
	 * Instance methods
	 */
	public void onAppIdGot(String appId) {
		mAppId = appId;

		String newRegId = mStorage.getString(NEW_REG_ID, null);
		// Sends an id that was stored while the app id was still unknown.
		if (newRegId != null) sendRegistrationId(newRegId);
	}

	public void sendRegistrationId(String regId) {

		/*
		 * Registration id will be sent to the Capptain server later as soon as
		 * app id will be known. It is waiting in storage.
		 */
		if (mAppId == null) {
			Editor editor = mStorage.edit();
			editor.putString(NEW_REG_ID, regId);
			editor.commit();
		}
		/*
		 * Here we actually sent the registration id if: <br />
		 * not yet sent OR <br />
		 * registered app has changed OR <br />
		 * registration id is the same, but the last sending has expired
		 */
		else {
			String storedAppId = mStorage.getString(APP_ID, null);
			String storedRegId = mStorage.getString(REG_ID, null);
			long sent = mStorage.getLong(SENT, 0);
			// SENT defaults to 0 when nothing was stored, so sentAge is huge and the expiry test
			// forces a send.
			long sentAge = System.currentTimeMillis() - sent;

			if (storedAppId == null || !storedAppId.equals(mAppId)
					|| storedRegId == null || !storedRegId.equals(regId)
					|| sentAge >= SENT_EXPIRY) {
				mCapptainAgent.sendGCMRegistrationId(regId);
				Editor editor = mStorage.edit();
				// Clearing also drops NEW_REG_ID, so a pending id is not sent again on the next
				// onAppIdGot.
				editor.clear();
				editor.putString(APP_ID, mAppId);
				editor.putString(REG_ID, regId);
				editor.putLong(SENT, System.currentTimeMillis());
				editor.commit();
			}
		}
	}
}
