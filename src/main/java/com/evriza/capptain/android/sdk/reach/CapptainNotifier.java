/*
 * Callbacks that let a notifier handle content and supply view ids per identifier.
 */
package com.evriza.capptain.android.sdk.reach;

public interface CapptainNotifier {

	public Boolean handleNotification(CapptainReachInteractiveContent alert);

	public Integer getOverlayViewId(String capptainId);

	public Integer getInAppAreaId(String capptainId);
}
