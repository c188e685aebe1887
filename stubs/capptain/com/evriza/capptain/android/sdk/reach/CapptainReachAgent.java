/*
 * Stand-in for the SDK's reach (push campaign) agent, written from ContainerActivity: it keeps the
 * notifier registered for each intent category and hands it the campaigns that the SDK's service
 * broadcasts (ServiceBroadcaster.onPushMessage: action MESSAGE, payload in the message bundle).
 * A payload is the campaign's XML: <campaign id title category> with <notification> and <action>
 * (see CapptainReachInteractiveContent), or a data push <datapush id mimeType>body</datapush>,
 * which goes to the app's data push receiver as an ordered DATA_PUSH broadcast; its answer is sent
 * back to the service as reach feedback ("actioned" or "dropped"). The push server that sends the
 * campaigns is not rebuilt.
 */
package com.evriza.capptain.android.sdk.reach;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.evriza.capptain.android.sdk.CapptainAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class CapptainReachAgent {

	private static CapptainReachAgent sInstance;

	private final Context mContext;
	private final Map<String, CapptainNotifier> mNotifiers = new HashMap<String, CapptainNotifier>();

	private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle message = intent.getBundleExtra("com.evriza.capptain.intent.extra.MESSAGE");
			try {
				Element xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(message.getString("payload").getBytes("UTF-8"))).getDocumentElement();
				if ("datapush".equals(xml.getTagName())) {
					dataPush(xml.getAttribute("id"), xml);
				} else {
					handleContent(new CapptainReachInteractiveContent(xml.getAttribute("id"), xml.getAttribute("title"), xml));
				}
			} catch (Exception e) {
				Log.w("CapptainReachAgent", "unreadable push message " + message.getString("id"), e);
			}
		}
	};

	private CapptainReachAgent(Context context) {
		mContext = context;
		context.registerReceiver(mMessageReceiver, new IntentFilter("com.evriza.capptain.intent.action.MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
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

	/**
	 * Hands a content to the notifier of its category (the default one when it names none); a
	 * notifier answering null waits for the content's picture and is handed it again once that is
	 * downloaded.
	 */
	public void handleContent(CapptainReachInteractiveContent content) {
		String category = content.mXml.getAttribute("category");
		CapptainNotifier notifier = mNotifiers.get(category.length() == 0 ? Intent.CATEGORY_DEFAULT : category);
		if (notifier != null) {
			notifier.handleNotification(content);
		}
	}

	private void dataPush(final String id, Element xml) {
		Intent intent = new Intent(CapptainReachDataPushReceiver.ACTION).setPackage(mContext.getPackageName()).putExtra("id", id)
				.putExtra("body", xml.getTextContent());
		if (xml.hasAttribute("mimeType")) {
			intent.putExtra("mimeType", xml.getAttribute("mimeType"));
		}
		mContext.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent result) {
				String status = getResultCode() == Activity.RESULT_OK ? "actioned" : "dropped";
				CapptainAgent.getInstance(context).sendReachFeedback("datapush", id, status, null);
			}
		}, null, Activity.RESULT_CANCELED, null, null);
	}
}
