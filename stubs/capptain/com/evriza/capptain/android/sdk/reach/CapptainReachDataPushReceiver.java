/*
 * Stand-in for the SDK's data push receiver, written from its subclass MyDataPushReceiver. A data
 * push arrives as a broadcast of ACTION with extras "id" and "body"; with a "mimeType" extra the
 * body is base64 data and is handed on decoded, else as text. In an ordered broadcast the
 * subclass's answer becomes the result code (RESULT_OK for true).
 */
package com.evriza.capptain.android.sdk.reach;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

public abstract class CapptainReachDataPushReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.evriza.capptain.intent.action.DATA_PUSH";

	@Override
	public void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra("id");
		String body = intent.getStringExtra("body");
		String mimeType = intent.getStringExtra("mimeType");
		Boolean result;
		if (mimeType == null) {
			result = onDataPushStringReceived(context, id, body);
		} else {
			result = onDataPushBase64Received(context, id, Base64.decode(body, Base64.DEFAULT), mimeType);
		}
		if (result != null && isOrderedBroadcast()) {
			setResultCode(result ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		}
	}

	protected abstract Boolean onDataPushStringReceived(Context context, String id, String body);

	protected abstract Boolean onDataPushBase64Received(Context context, String id, byte[] decoded, String mimeType);
}
