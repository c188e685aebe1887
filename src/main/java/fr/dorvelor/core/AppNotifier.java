/*
 * Turns reach content into a status-bar notification or defers it. When ContainerActivity is not
 * in the foreground, handleNotification schedules a NotificationRunnable one second later and
 * returns at once. In the foreground, with notifications allowed in AppPreferences, it builds the
 * notification itself: picture, icons, texts, style and sound or vibration defaults. The
 * small-icon id is resolved once, in the constructor, from the app meta-data.
 */
package fr.dorvelor.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.evriza.capptain.android.sdk.reach.CapptainDefaultNotifier;
import com.evriza.capptain.android.sdk.reach.CapptainReachInteractiveContent;
import com.evriza.capptain.android.sdk.reach.v11.NotificationUtilsV11;
import com.evriza.capptain.utils.CapptainUtils;
import com.evriza.capptain.utils.ResourcesUtils;

import fr.dorvelor.core.ui.activity.ContainerActivity;

public class AppNotifier extends CapptainDefaultNotifier {

	private final Context appContext;
	private final Bundle metaData;
	private final int iconResId;

	private NotificationManager notificationManager;

	/**
	 * Every notification is posted under this one id, so a new one replaces the previous one
	 * instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 555;

	/**
	 * The no-argument constructor binds it to the looper of the thread that creates the notifier,
	 * and the delayed runnable runs on that thread.
	 */
	private final Handler handler = new Handler();


	public AppNotifier(Context context) {
		super(context);

		appContext = context;
		metaData = CapptainUtils.getMetaData(context);

		iconResId = resolveIconId(metaData, "capptain:reach:notification:icon");

	}

	/**
	 * A missing meta-data key skips the drawable lookup and yields 0, which then reaches
	 * setSmallIcon.
	 */
	private int resolveIconId(Bundle metaData, String keyIconId) {
		String iconRef = metaData.getString(keyIconId);
		int iconRefId = 0;
		if (iconRef != null) {
			iconRefId = ResourcesUtils.getDrawableId(mContext, iconRef);
		}
		return iconRefId;
	}

	@Override
	public Boolean handleNotification(CapptainReachInteractiveContent content) {
		notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// In the foreground with notifications turned off, neither branch runs and true is still
		// returned, with nothing shown.
		if (!ContainerActivity.isInForeground)
			handler.postDelayed(new NotificationRunnable(this, content), 1000);
		else if (ContainerActivity.isInForeground && AppPreferences.getUseNotification(appContext)) {

			Bitmap bigPicture = null;

			if (content.getNotificationBigPicture() != null) { // image push
				// Below API 16 the picture is ignored, bigPicture stays null, and the big-text or
				// plain layout is used instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Long downloadId = content.getDownloadId();
					if (downloadId == null) {
						NotificationUtilsV11.downloadBigPicture(mContext, content);
						return null; // big picture not downloaded yet
					}
					bigPicture = NotificationUtilsV11.getBigPicture(mContext, downloadId);
				}
			}

			getNotificationId(content);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

			// Set icons
			Bitmap icon = content.getNotificationImage();
			// Below API 11 the image is dropped; otherwise it is scaled before use as the large
			// icon.
			if (icon != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					builder.setLargeIcon(NotificationUtilsV11.scaleBitmapForLargeIcon(mContext, icon));
				}

			}

			String title = content.getNotificationTitle();
			String text = content.getNotificationMessage();
			String bigText = content.getNotificationBigText();

			// Set title and text
			builder.setTicker(title);
			builder.setContentTitle(title);
			builder.setContentText(text);

			// The big picture wins when both are present; with neither, the default collapsed
			// layout is kept.
			if (bigPicture != null) { // notification with big picture (image push)
				builder.setStyle(new NotificationCompat.BigPictureStyle()
								 .bigPicture(bigPicture)
								 .setBigContentTitle(title)
								 .setSummaryText(text));
			} else if (bigText != null) { // notification with long text content
				builder.setStyle(new NotificationCompat.BigTextStyle()
								 .bigText(bigText));
			}

			// Set default notification options
			int defaults = 0;
			// With both sound and vibrate on, defaults is DEFAULT_SOUND | DEFAULT_VIBRATE; with
			// both off it stays 0.
			if (content.isNotificationSound()) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			if (content.isNotificationVibrate()) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}
			
			
			builder.setSmallIcon(iconResId);
			builder.setDefaults(defaults);


			Notification notification = builder.build();
			notification.icon = DrawableIds.ic_launcher;
			if (!content.isNotificationCloseable()) {
				notification.flags |= Notification.FLAG_NO_CLEAR;
			}

			// Allow subclasses to provide their own notification processing
			boolean notify = onNotificationPrepared(notification, content);

			// Show notification
			if (notify) {
				// Nothing is posted when onNotificationPrepared returns false.
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		}
		return true;
	}



}
