package com.elraro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elraro.entity.Baby;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Local data of the enrollment screens and the uploader: the babies of a school, each kept as its
 * Baby.toJson() text, and the URLs of files already uploaded. A school id left empty means the
 * school chosen now ("Schoolid").
 */
public class LocalDataStore extends SQLiteOpenHelper
{
	private static Object lock = new Object();
	
	public LocalDataStore() {
		this(KBBApplication.getInstance());
	}
	
	public LocalDataStore(Context context) {
		super(context, "localdata.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists baby(schoolid text not null, babyid text not null, babyname text, classname text, content text, primary key (schoolid, babyid))");
		db.execSQL("create table if not exists cachekey(cachekey text primary key)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	private static String schoolOf(String schoolId) {
		if (TextUtils.isEmpty(schoolId)) {
			schoolId = new PrefsHelper(null).getString("Schoolid");
		}
		return schoolId == null ? "" : schoolId;
	}
	
	private static ContentValues valuesOf(String schoolId, Baby baby) {
		ContentValues values = new ContentValues();
		values.put("schoolid", schoolOf(schoolId));
		values.put("babyid", baby.getBabyId() == null ? "" : baby.getBabyId());
		values.put("babyname", baby.getBabyName());
		values.put("classname", baby.getClassName());
		values.put("content", baby.toJson());
		return values;
	}
	
	private static ArrayList<Baby> readBabies(Cursor cursor) {
		ArrayList<Baby> babies = new ArrayList<Baby>();
		while (cursor.moveToNext()) {
			try {
				babies.add(new Baby(new JSONObject(cursor.getString(cursor.getColumnIndex("content")))));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		cursor.close();
		return babies;
	}
	
	public void addBaby(Baby baby) {
		addBaby("", baby);
	}
	
	/**
	 * A baby already stored for the school keeps its row.
	 */
	public void addBaby(String schoolId, Baby baby) {
		synchronized (lock) {
			getWritableDatabase().insertWithOnConflict("baby", null, valuesOf(schoolId, baby), SQLiteDatabase.CONFLICT_IGNORE);
		}
	}
	
	/**
	 * Stores the baby, over the row it had.
	 */
	public void saveBaby(String schoolId, Baby baby) {
		synchronized (lock) {
			getWritableDatabase().insertWithOnConflict("baby", null, valuesOf(schoolId, baby), SQLiteDatabase.CONFLICT_REPLACE);
		}
	}
	
	public void updateBaby(Baby baby) {
		synchronized (lock) {
			getWritableDatabase().update("baby", valuesOf("", baby), "schoolid = ? and babyid = ?", new String[] { schoolOf(""), String.valueOf(baby.getBabyId()) });
		}
	}
	
	public void deleteBaby(String babyId) {
		synchronized (lock) {
			getWritableDatabase().delete("baby", "schoolid = ? and babyid = ?", new String[] { schoolOf(""), String.valueOf(babyId) });
		}
	}
	
	/**
	 * Returns null when the school has no baby with this id.
	 */
	public Baby findBaby(String babyId) {
		synchronized (lock) {
			ArrayList<Baby> babies = readBabies(getReadableDatabase().rawQuery("select content from baby where schoolid = ? and babyid = ?", new String[] { schoolOf(""), String.valueOf(babyId) }));
			return babies.isEmpty() ? null : babies.get(0);
		}
	}
	
	/**
	 * True when the school has a baby of this name in this class.
	 */
	public boolean hasBaby(String babyName, String className) {
		synchronized (lock) {
			Cursor cursor = getReadableDatabase().rawQuery("select babyid from baby where schoolid = ? and babyname = ? and classname = ?", new String[] { schoolOf(""), String.valueOf(babyName), String.valueOf(className) });
			boolean found = cursor.moveToFirst();
			cursor.close();
			return found;
		}
	}
	
	public ArrayList<Baby> getBabyList() {
		synchronized (lock) {
			return readBabies(getReadableDatabase().rawQuery("select content from baby where schoolid = ?", new String[] { schoolOf("") }));
		}
	}
	
	/**
	 * The school's stored babies become this list.
	 */
	public void setBabyList(ArrayList<Baby> babies) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("baby", "schoolid = ?", new String[] { schoolOf("") });
				if (babies != null) {
					for (Baby baby : babies) {
						db.insertWithOnConflict("baby", null, valuesOf("", baby), SQLiteDatabase.CONFLICT_REPLACE);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	public boolean hasCacheKey(String key) {
		synchronized (lock) {
			Cursor cursor = getReadableDatabase().rawQuery("select cachekey from cachekey where cachekey = ?", new String[] { String.valueOf(key) });
			boolean found = cursor.moveToFirst();
			cursor.close();
			return found;
		}
	}
	
	public void insertCacheKey(String key) {
		if (!TextUtils.isEmpty(key)) {
			synchronized (lock) {
				ContentValues values = new ContentValues();
				values.put("cachekey", key);
				getWritableDatabase().insertWithOnConflict("cachekey", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
		}
	}
}
