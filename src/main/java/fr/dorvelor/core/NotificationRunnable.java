/*
 * Holds a notifier and its content so that, when run after AppNotifier's delay, it calls
 * actionNotification with the notifier's context and true.
 */
package fr.dorvelor.core;

import com.evriza.capptain.android.sdk.reach.CapptainReachInteractiveContent;

class NotificationRunnable implements Runnable {
	
	final AppNotifier outer;
	final CapptainReachInteractiveContent content;
	
	NotificationRunnable(AppNotifier outer, CapptainReachInteractiveContent content){
		this.outer = outer;
		this.content = content;
	}
	
	@Override
	public void run() {
		// Action the notification as normal
		this.content.actionNotification(this.outer.mContext, true);
	}
}
