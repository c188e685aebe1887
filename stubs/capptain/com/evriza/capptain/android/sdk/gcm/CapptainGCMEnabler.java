/*
 * Stand-in for the SDK's GCM receiver, written from its subclass AccorCapptainGCMEnabler and from
 * CapptainGCMAgent: the service's app id broadcast (APPID_GOT) gives the GCM agent the app id, and
 * the GCM registration broadcast hands it the registration id to send.
 */
package com.evriza.capptain.android.sdk.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CapptainGCMEnabler extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CapptainGCMAgent agent = CapptainGCMAgent.getInstance(context);
		if ("com.evriza.capptain.intent.action.APPID_GOT".equals(intent.getAction())) {
			agent.onAppIdGot(intent.getStringExtra("appId"));
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())
				&& intent.getStringExtra("registration_id") != null) {
			agent.sendRegistrationId(intent.getStringExtra("registration_id"));
		}
	}
}
