/*
 * Stand-in for the SDK's notification helpers (API 11+), written from AppNotifier: the big picture
 * is downloaded (through the app's host setting) into the cache directory, and the content is
 * handed to the reach agent again once it is there; a large icon is scaled to the platform's large
 * icon size.
 */
package com.evriza.capptain.android.sdk.reach.v11;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evriza.capptain.android.sdk.reach.CapptainReachAgent;
import com.evriza.capptain.android.sdk.reach.CapptainReachInteractiveContent;
import com.hotel.api.config.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class NotificationUtilsV11 {

	public static void downloadBigPicture(final Context context, final CapptainReachInteractiveContent content) {
		final long downloadId = System.nanoTime();
		content.setDownloadId(downloadId);
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(HostSetting.route(content.getNotificationBigPicture())).openStream();
					OutputStream out = new FileOutputStream(file(context, downloadId));
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					Log.w("NotificationUtilsV11", "big picture not downloaded", e);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						CapptainReachAgent.getInstance(context).handleContent(content);
					}
				});
			}
		}).start();
	}

	/** The downloaded picture, or null when the download failed. */
	public static Bitmap getBigPicture(Context context, Long downloadId) {
		return BitmapFactory.decodeFile(file(context, downloadId).getPath());
	}

	private static File file(Context context, long downloadId) {
		return new File(context.getCacheDir(), "capptain-picture-" + downloadId);
	}

	public static Bitmap scaleBitmapForLargeIcon(Context context, Bitmap bitmap) {
		Resources resources = context.getResources();
		int width = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
		int height = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
