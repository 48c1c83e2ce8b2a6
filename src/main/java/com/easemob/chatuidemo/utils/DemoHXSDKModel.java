/*
 * Keeps chat data locally in two stores. A SharedPreferences file holds the login id, the password
 * and the comma-joined ids of muted groups. A per-user SQLite database holds group members, keyed
 * by user id plus group id. getHelper opens that database lazily, names it after the saved hx id
 * and swaps helpers when the id changes, so the id must be saved before member reads and writes
 * reach the right user. The database methods are synchronized on this model, so swaps and closes
 * never interleave with queries.
 */
package com.easemob.chatuidemo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天的本地数据：登录的环信id和密码、免打扰的群组（SharedPreferences），
 * 以及群成员（每个环信用户一个数据库，按 userid + groupid 存）
 */
public class DemoHXSDKModel {
	private static final String PREF_NAME = "hx_sdk_model";
	private static final String KEY_HXID = "hxid";
	private static final String KEY_PWD = "pwd";
	private static final String KEY_DISABLED_GROUPS = "disabled_groups";

	private static final String TABLE_USER = "chat_user";
	private static final String COLUMN_USERID = "userid";
	private static final String COLUMN_GROUPID = "groupid";
	private static final String COLUMN_NICK = "nick";
	private static final String COLUMN_AVATAR = "avatar";

	private final Context context;
	private final SharedPreferences preferences;
	private UserDbHelper dbHelper;

	public DemoHXSDKModel(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public boolean saveHXId(String hxId) {
		return preferences.edit().putString(KEY_HXID, hxId).commit();
	}

	public String getHXId() {
		return preferences.getString(KEY_HXID, null);
	}

	public boolean savePassword(String pwd) {
		return preferences.edit().putString(KEY_PWD, pwd).commit();
	}

	public String getPwd() {
		return preferences.getString(KEY_PWD, null);
	}

	/**
	 * 免打扰的群组id，从未设置过时为null
	 */
	public List<String> getDisabledGroups() {
		String groups = preferences.getString(KEY_DISABLED_GROUPS, null);
		if (groups == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		// An empty string means an explicitly empty list, distinct from null (never set). "" gives
		// [] and "g1,g2" gives [g1, g2]. Without the length check, "".split would give [""], a
		// list holding one empty id.
		if (groups.length() > 0) {
			list.addAll(Arrays.asList(groups.split(",")));
		}
		return list;
	}

	public void setDisabledGroups(List<String> groups) {
		// [g1, g2] is stored as "g1,g2". An empty list stores "", which getDisabledGroups reads
		// back as an empty list, not null.
		preferences.edit().putString(KEY_DISABLED_GROUPS, TextUtils.join(",", groups)).commit();
	}

	/**
	 * 保存（或更新）一批群成员
	 */
	public synchronized void saveUser(List<User> users) {
		SQLiteDatabase db = getHelper().getWritableDatabase();
		// One transaction covers the batch. If any step throws, endTransaction runs without
		// setTransactionSuccessful and rolls back every row.
		db.beginTransaction();
		try {
			for (User user : users) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_USERID, user.getUserid());
				values.put(COLUMN_GROUPID, user.getGroupid());
				values.put(COLUMN_NICK, user.getNick());
				values.put(COLUMN_AVATAR, user.getAvatar());
				// On a (userid, groupid) key clash, replace deletes the old row and reinserts, so
				// saving the same member twice keeps one row with the latest nick and avatar.
				db.replace(TABLE_USER, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 某群里的某个成员，没有时为null
	 */
	public synchronized User getUser(String userId, String groupId) {
		SQLiteDatabase db = getHelper().getReadableDatabase();
		Cursor cursor = db.query(TABLE_USER, null, COLUMN_USERID + "=? and " + COLUMN_GROUPID + "=?",
				new String[] { userId, groupId }, null, null, null);
		try {
			// The key lets at most one row match. userid and groupid are taken from the arguments,
			// not from the cursor.
			if (cursor.moveToFirst()) {
				User user = new User();
				user.setUserid(userId);
				user.setGroupid(groupId);
				user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NICK)));
				user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_AVATAR)));
				return user;
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 退出登录时关闭数据库，下次使用时按当时登录的用户重新打开
	 */
	public synchronized void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	private UserDbHelper getHelper() {
		// With no saved id the name is "_chat.db"; with the id "u1" it is "u1_chat.db".
		String dbName = (getHXId() == null ? "" : getHXId()) + "_chat.db";
		// 换了登录用户时换成该用户的数据库
		if (dbHelper != null && !dbName.equals(dbHelper.getDatabaseName())) {
			closeDB();
		}
		if (dbHelper == null) {
			dbHelper = new UserDbHelper(context, dbName);
		}
		return dbHelper;
	}

	private static class UserDbHelper extends SQLiteOpenHelper {

		UserDbHelper(Context context, String name) {
			// Schema version 1. onCreate builds the table the first time each user's database file
			// is opened.
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_USER + " (" + COLUMN_USERID + " TEXT, " + COLUMN_GROUPID + " TEXT, "
					+ COLUMN_NICK + " TEXT, " + COLUMN_AVATAR + " TEXT, PRIMARY KEY (" + COLUMN_USERID + ", "
					+ COLUMN_GROUPID + "))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
