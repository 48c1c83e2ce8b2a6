/*
 * Stores and reads a result string per request code in offline.db, scoped to the current user and
 * school that are read from PrefsHelper on each call. getResult and saveResult take a static lock
 * shared by all instances, and each call opens and closes its own database handle. clearAll
 * deletes the rows of every user and school.
 */
package com.elraro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.util.PrefsHelper;

public class OfflineRequestStore
{
	/**
	 * Static, so separate instances still exclude each other.
	 */
	private static Object lock = new Object();
	
	private Context context;
	
	private OfflineDbHelper dbHelper;
	
	public OfflineRequestStore(Context context) {
		this.context = context;
		this.dbHelper = new OfflineDbHelper(this, context);
	}
	
	public String getResult(String requestCode) {
		String result = null;
		Cursor cursor = null;
		PrefsHelper prefs = new PrefsHelper(null);
		String userId = prefs.getString("myself_userid");
		String school = prefs.getString("Schoolid");
		synchronized (lock) {
			try {
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				cursor = db.rawQuery("select * from offlineinfo where userid=? and schoolid=? and reqcode=?", new String[] { userId, school, requestCode });
				// At most one row can match the primary key; column 3 is result, and null is
				// returned when nothing matches or the read fails.
				while (cursor.moveToNext()) {
					result = cursor.getString(3);
				}
				cursor.close();
				cursor = null;
				
				db.close();
				db = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	public void clearAll() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from offlineinfo");
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}
	
	public void saveResult(String requestCode, String result) {
		SQLiteDatabase sqliteDatabase = null;
		PrefsHelper prefs = new PrefsHelper(null);
		String userId = prefs.getString("myself_userid");
		String school = prefs.getString("Schoolid");
		synchronized (lock) {
			try {
				sqliteDatabase = dbHelper.getWritableDatabase();
				sqliteDatabase.beginTransaction();
				// replace into overwrites any earlier result for the same user, school and request
				// code.
				sqliteDatabase.execSQL("replace into offlineinfo(userid,schoolid,reqcode,result) values(?,?,?,?)", new Object[] { userId, school, requestCode, result });
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (sqliteDatabase != null) {
					sqliteDatabase.setTransactionSuccessful();
					sqliteDatabase.endTransaction();
					sqliteDatabase.close();
					sqliteDatabase = null;
				}
			}
		}
	}
}
