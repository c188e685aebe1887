/*
 * Stand-in for the SDK's reach content with a system notification, written from its callers
 * (AppNotifier, NotificationRunnable, NotificationUtilsV11, CapptainAbstractAnnouncement). The
 * notification is read from the campaign XML: <notification> with <title>, <message>, <bigText>,
 * <bigPicture> (an image URL), <image> (a base64 image), <sound>, <vibrate> and <closeable>
 * ("true"/"false"), and the action from <action><url>.
 */
package com.evriza.capptain.android.sdk.reach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.w3c.dom.Element;

public class CapptainReachInteractiveContent {

	final String mCampaignId;
	private final String mTitle;
	final Element mXml;
	private Long mDownloadId;

	public CapptainReachInteractiveContent(String campaignId, String title, Element xml) throws JSONException {
		mCampaignId = campaignId;
		mTitle = title;
		mXml = xml;
	}

	private String notification(String tag) {
		return XmlUtil.getTagText(mXml, tag, "notification");
	}

	public String getNotificationTitle() {
		String title = notification("title");
		return title == null ? mTitle : title;
	}

	public String getNotificationMessage() {
		return notification("message");
	}

	public String getNotificationBigText() {
		return notification("bigText");
	}

	public String getNotificationBigPicture() {
		return notification("bigPicture");
	}

	public Bitmap getNotificationImage() {
		String image = notification("image");
		if (image == null) {
			return null;
		}
		byte[] bytes = Base64.decode(image, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public boolean isNotificationSound() {
		return "true".equals(notification("sound"));
	}

	public boolean isNotificationVibrate() {
		return "true".equals(notification("vibrate"));
	}

	public boolean isNotificationCloseable() {
		return !"false".equals(notification("closeable"));
	}

	/** The download of the big picture, once NotificationUtilsV11 started it. */
	public Long getDownloadId() {
		return mDownloadId;
	}

	public void setDownloadId(Long downloadId) {
		mDownloadId = downloadId;
	}

	/** Opens the action URL of the content, when launch is asked and the content has one. */
	public void actionNotification(Context context, boolean launch) {
		String url = XmlUtil.getTagText(mXml, "url", "action");
		if (launch && url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
