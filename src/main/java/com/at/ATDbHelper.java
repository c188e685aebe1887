package com.at;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Queue of URLs with time stamps in table tb_waitTask. Queries that order results use time stamps
 * ascending, so the oldest come first.
 */
public class ATDbHelper extends SQLiteOpenHelper {

  /**
   * Database name
   */
  private static final String DATABASE_NAME = "com.at.db";

  /**
   * Database version
   */
  private static final int DATABASE_VERSION = 1;

  /**
   * Database table name
   */
  private static final String AT_TABLE_NAME = "tb_waitTask";

  /**
   * Columns of Database table
   */
  private static final String[] COLUMNS = { "_id", "url", "time_stamps" };

  /**
   * Column names
   */
  static final String ID = "_id";
  static final String URL = "url";
  static final String TIME_STAMPES = "time_stamps";

  /**
   * WHERE conditions
   */
  private static final String WHERE_URL = ID + "=?";

  /**
   * Order by conditions
   */
  private static final String ORDER_BY = TIME_STAMPES + " ASC";

  /**
   * Query to create data base table
   */
  private static final String AT_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + AT_TABLE_NAME + " (" + TIME_STAMPES
      + " INTEGER NOT NULL , " + URL + " TEXT NOT NULL , " + ID + " INTEGER PRIMARY KEY "
      + ");";

  /**
   * A class to manage data base core operation e.g. create, updates and close.
   * 
   * @param context
   */
  public ATDbHelper(Context context) {
    // Raising DATABASE_VERSION only triggers the empty onUpgrade, so a schema change needs code
    // there too.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Closes Database
   * 
   * @return Return true, if the data base successfully closed otherwise return false.
   */
  public boolean closedb() {
    boolean result = true;
    try {
      // Opens the database just to close it. Any exception gives false.
      SQLiteDatabase db = getWritableDatabase();
      db.close();

    } catch (Exception e) {
      result = false;
    }
    return result;
  }

  /**
   * Deletes url form database
   * 
   * @param id of url to deleted
   * @return Return true, if the url successfully deleted, otherwise return false.
   */
  public boolean deleteUrl(int id) {
    boolean result = true;
    try {
      SQLiteDatabase db = getWritableDatabase();
      // Deletes by _id despite the WHERE_URL name. A missing id still returns true.
      db.delete(AT_TABLE_NAME, WHERE_URL, new String[] { Integer.toString(id) });

    } catch (Exception e) {
      result = false;
    }
    return result;
  }

  /**
   * Deletes multiple url from database.
   * 
   * @param count How many are to deleted.
   * @return Return true, if number of urls successfully deleted, otherwise return false.
   */
  public boolean deleteUrls(int count) {
    // Deletes up to count of the oldest rows. With 5 rows and count 3, the three earliest time
    // stamps go. A count of 0 or less deletes nothing.
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = null;
    boolean result = true;

    try {
      cursor = db.query(AT_TABLE_NAME, COLUMNS, null, null, null, null, ORDER_BY);

      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          for (int i = 1; i <= count; i++) {
            // Column 0 is _id because COLUMNS orders it first. Failures in deleteUrl are ignored,
            // so the result reflects only the query.
            deleteUrl(cursor.getInt(0));
            if (!(cursor.moveToNext() && i <= count)) {
              break;
            }

          }
        }
        cursor.close();
      }

    } catch (Exception e) {
      result = false;
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * Query to get number of urls present in database.
   * 
   * @return Return number of urls exists in database.
   */
  public int getCount() {
    Cursor cursor = null;
    SQLiteDatabase db = getReadableDatabase();
    int count = 0;
    try {
      // Whole rows are fetched just to count them. An empty table or any failure gives 0.
      cursor = db.query(AT_TABLE_NAME, COLUMNS, null, null, null, null, ORDER_BY);

      if (cursor != null) {
        if (cursor.getCount() > 0) {
          count = cursor.getCount();
        }
        cursor.close();
      }

    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return count;
  }

  /**
   * Query to get the time stamp of a url, in time stamp order.
   * 
   * @param count position (starting at 1) of the url.
   * @return Return time stamp of the url at that position, or null if there is none.
   */
  public String getHitTimestamp(int count) {
    // count is a 1-based position in time stamp order. With 3 rows, count 2 gives the second
    // oldest. A count below 1 or above the row count gives null.
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = null;
    String hitTime = null;
    try {
      cursor = db.query(AT_TABLE_NAME, COLUMNS, null, null, null, null, ORDER_BY);

      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          int position = 1;
          do {
            if (position == count) {
              // The integer time stamp is returned as its string form.
              hitTime = cursor.getString(2);
            }
            ++position;

          } while (cursor.moveToNext() && position <= count);
        }
        cursor.close();
      }

    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    }
    return hitTime;
  }

  /**
   * Returns list of wait task existing in database
   * 
   * @return List of task.
   */
  public ArrayList getWaitTask() {
    Cursor cursor = null;
    SQLiteDatabase db = getReadableDatabase();
    // Holds ATTagOperation items, oldest first. An empty table or a failure before the loop yields
    // an empty list. A failure mid-loop keeps the items already added.
    ArrayList waitTask = new ArrayList();
    try {
      cursor = db.query(AT_TABLE_NAME, COLUMNS, null, null, null, null, ORDER_BY);

      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          do {
            // Arguments follow COLUMNS order: url from index 1, _id from 0, time stamp from 2.
            waitTask.add(new ATTagOperation(cursor.getString(1), cursor.getInt(0), cursor
                .getLong(2)));

          } while (cursor.moveToNext());
        }
        cursor.close();
      }
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return waitTask;
  }

  /**
   * Insert wait task in to the database.
   * 
   * @param waitTask to be inserted.
   * @return Returns true, if wait task successfully inserted otherwise return false.
   */
  public boolean insertUrl(ATTagOperation waitTask) {
    boolean result = true;
    try {
      SQLiteDatabase db = getWritableDatabase();
      // True means only that no exception was thrown.
      db.insert(AT_TABLE_NAME, null, waitTask.getContentValue(0));

    } catch (Exception e) {
      result = false;
    }
    return result;
  }

  /**
   * Inserts URL as task into data base
   * 
   * @param url to be inserted
   * @return Returns true, if wait task successfully inserted otherwise return false.
   */
  public boolean insertUrl(String url) {
    return insertUrl(new ATTagOperation(url));
  }

  /**
   * Check whether data base is in open state
   * 
   * @return Return true, if data base is in open state otherwise return false.
   */
  public boolean isOpen() {
    // getReadableDatabase opens the database if needed, so calling this after closedb reopens it.
    return getReadableDatabase().isOpen();
  }

  /**
   * Call when data base is not created and invokes the creation query.
   * 
   * @param db Instance of data base.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(AT_TABLE_CREATE);
  }

  /**
   * Don't override database structure for future version.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * Print task for future analysis
   */
  public void outPrintRecord() {
    SQLiteDatabase db = getReadableDatabase();

    try {
      // No ORDER_BY, so rows print in storage order. Output goes to standard out, and all
      // exceptions are swallowed.
      Cursor cursor = db.query(AT_TABLE_NAME, COLUMNS, null, null, null, null, null);

      if ((cursor != null) && (cursor.getCount() > 0)) {
        int i = 1;
        cursor.moveToFirst();
        do {
          System.out.println("ID=" + cursor.getString(0));
          System.out.println("Url=" + cursor.getString(1));
          System.out.println("Timestamp ? =" + cursor.getString(2));
          ++i;
        } while (cursor.moveToNext());
      }
      cursor.close();
    } catch (Exception e) {

    }
  }

}
