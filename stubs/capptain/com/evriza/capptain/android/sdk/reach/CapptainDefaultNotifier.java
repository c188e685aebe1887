/*
 * Stand-in for the SDK's base notifier, written from AppNotifier (its subclass) and
 * NotificationRunnable: the context (public, as NotificationRunnable reads it from another class),
 * the notification id of a content, and the hook run before a prepared notification is shown.
 * It offers no overlay or in-app area views. Subclasses handle the notification itself.
 */
package com.evriza.capptain.android.sdk.reach;

import android.app.Notification;
import android.content.Context;

public abstract class CapptainDefaultNotifier implements CapptainNotifier {

	public final Context mContext;

	public CapptainDefaultNotifier(Context context) {
		mContext = context;
	}

	/** One id per campaign. */
	protected int getNotificationId(CapptainReachInteractiveContent content) {
		return content.mCampaignId.hashCode();
	}

	/** True to show the notification as prepared. */
	protected boolean onNotificationPrepared(Notification notification, CapptainReachInteractiveContent content) {
		return true;
	}

	public Integer getOverlayViewId(String category) {
		return null;
	}

	public Integer getInAppAreaId(String category) {
		return null;
	}
}
