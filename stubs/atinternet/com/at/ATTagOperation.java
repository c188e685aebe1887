/*
 * Stand-in for the AT Internet tag SDK (com.at), which no registry serves. Written from the calls of
 * com.at.ATDbHelper (the SDK's offline queue, kept in the app's tree). One hit waiting in that
 * queue: its URL, row id and time stamp.
 */
package com.at;

import android.content.ContentValues;

public class ATTagOperation {

	private final String url;
	private final int id;
	private final long timestamp;

	public ATTagOperation(String url) {
		this(url, 0, System.currentTimeMillis());
	}

	public ATTagOperation(String url, int id, long timestamp) {
		this.url = url;
		this.id = id;
		this.timestamp = timestamp;
	}

	/** The row to store; an id of 0 lets the database number it. */
	public ContentValues getContentValue(int id) {
		ContentValues values = new ContentValues();
		values.put(ATDbHelper.URL, url);
		values.put(ATDbHelper.TIME_STAMPES, timestamp);
		if (id > 0) values.put(ATDbHelper.ID, id);
		return values;
	}
}
