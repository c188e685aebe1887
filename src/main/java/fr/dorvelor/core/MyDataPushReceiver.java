/*
 * Accepts every data push by returning true for base64 and string payloads alike, without reading
 * the id, bytes, string or mime type.
 */
package fr.dorvelor.core;

import android.content.Context;

import com.evriza.capptain.android.sdk.reach.CapptainReachDataPushReceiver;

public class MyDataPushReceiver extends CapptainReachDataPushReceiver {

	@Override
	protected Boolean onDataPushBase64Received(Context context, String dataPushId, byte[] bytes, String mimeType) {
		return true;
	}

	@Override
	protected Boolean onDataPushStringReceived(Context context, String dataPushId, String s) {
		return true;
	}

}
