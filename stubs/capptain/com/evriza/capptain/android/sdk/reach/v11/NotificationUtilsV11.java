/*
 * Stand-in for the SDK's notification helpers (API 11+), written from AppNotifier: the big picture
 * is fetched with the platform's DownloadManager and read back from the finished download; a large
 * icon is scaled to the platform's large icon size.
 */
package com.evriza.capptain.android.sdk.reach.v11;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evriza.capptain.android.sdk.reach.CapptainReachInteractiveContent;

import java.io.InputStream;

public final class NotificationUtilsV11 {

	public static void downloadBigPicture(Context context, CapptainReachInteractiveContent content) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		content.setDownloadId(manager.enqueue(new DownloadManager.Request(Uri.parse(content.getNotificationBigPicture()))));
	}

	/** The downloaded picture, or null while it is not there. */
	public static Bitmap getBigPicture(Context context, Long downloadId) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = manager.getUriForDownloadedFile(downloadId);
		if (uri == null) {
			return null;
		}
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap scaleBitmapForLargeIcon(Context context, Bitmap bitmap) {
		Resources resources = context.getResources();
		int width = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
		int height = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
