/*
 * Opens offline.db at schema version 1 and creates the offlineinfo table, which holds one cached
 * result text per user id, school id and request code.
 */
package com.elraro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class OfflineDbHelper extends SQLiteOpenHelper
{
	final OfflineRequestStore owner;
	
	public OfflineDbHelper(OfflineRequestStore owner, Context context) {
		super(context, "offline.db", null, 1);
		this.owner = owner;
	}

	/**
	 * The composite primary key lets the replace into in OfflineRequestStore overwrite the row for
	 * the same user, school and request code instead of adding a second one; result is the fourth
	 * column, read by index 3.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table if not exists ");
		builder.append("offlineinfo");
		builder.append("(");
		builder.append("userid");
		builder.append(" text not null,");
		builder.append("schoolid");
		builder.append(" text not null,");
		builder.append("reqcode");
		builder.append(" text not null,");
		builder.append("result");
		builder.append(" text,");
		builder.append("constraint ");
		builder.append("pk_offlineinfo");
		builder.append(" primary key (");
		builder.append("userid");
		builder.append(",");
		builder.append("schoolid");
		builder.append(",");
		builder.append("reqcode");
		builder.append(")");
		builder.append(")");
		db.execSQL(builder.toString());
	}

	/**
	 * Does nothing, so a version change leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
