/*
 * Stand-in for the SDK's SQLite storage (the channels' spool), written from its callers: one table
 * whose columns take their types from the default values given, plus an autoincrement "id". Rows
 * are put, deleted, cleared and scanned in id order; SQL errors go to the error listener.
 */
package com.evriza.capptain.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CapptainStorage {

	public interface ErrorListener {
		void onError(String operation, SQLException error);
	}

	private final SQLiteOpenHelper helper;
	private final String table;
	private final ErrorListener errorListener;

	public CapptainStorage(Context context, String dbName, int version, final String table,
			final ContentValues columnDefaults, ErrorListener errorListener) {
		this.table = table;
		this.errorListener = errorListener;
		helper = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table)
						.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
				for (String column : columnDefaults.keySet()) {
					Object value = columnDefaults.get(column);
					sql.append(", ").append(column).append(value instanceof String ? " TEXT" : " INTEGER");
				}
				db.execSQL(sql.append(')').toString());
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
				onCreate(db);
			}
		};
	}

	/** The new row's id, or null on error. */
	public Long put(ContentValues values) {
		try {
			long id = helper.getWritableDatabase().insertOrThrow(table, null, values);
			return id;
		} catch (SQLException e) {
			errorListener.onError("put", e);
			return null;
		}
	}

	public void delete(long id) {
		try {
			helper.getWritableDatabase().delete(table, "id = ?", new String[] { String.valueOf(id) });
		} catch (SQLException e) {
			errorListener.onError("delete", e);
		}
	}

	public void clear() {
		try {
			helper.getWritableDatabase().delete(table, null, null);
		} catch (SQLException e) {
			errorListener.onError("clear", e);
		}
	}

	public boolean isEmpty() {
		try {
			return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table) == 0;
		} catch (SQLException e) {
			errorListener.onError("isEmpty", e);
			return true;
		}
	}

	public void close() {
		helper.close();
	}

	public Scanner getScanner() {
		return new Scanner();
	}

	/** Reads the rows in id order, each as ContentValues with "id" and the table's columns. */
	public class Scanner implements Iterable<ContentValues> {

		private Cursor cursor;

		public Iterator<ContentValues> iterator() {
			try {
				cursor = helper.getReadableDatabase().query(table, null, null, null, null, null, "id");
			} catch (SQLException e) {
				errorListener.onError("scan", e);
			}
			return new Iterator<ContentValues>() {
				public boolean hasNext() {
					return cursor != null && cursor.getPosition() + 1 < cursor.getCount();
				}

				public ContentValues next() {
					if (!hasNext()) {
						throw new NoSuchElementException();
					}
					cursor.moveToNext();
					ContentValues values = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(cursor, values);
					return values;
				}

				public void remove() {
					throw new UnsupportedOperationException();
				}
			};
		}

		public void close() {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
