package com.elraro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elraro.util.KBBApplication;

/**
 * The database of the user logged in at the school chosen now: one file per user and school, so
 * the tables LocalStore reads never mix two schools. release closes it, and the next getInstance
 * opens the file of the user and school then set.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper
{
	private static UserDatabaseHelper instance = null;

	private UserDatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	public static synchronized UserDatabaseHelper getInstance() {
		if (instance == null) {
			String userId = LocalStore.getConfig().getString("myself_userid");
			String schoolId = LocalStore.getConfig().getString("Schoolid");
			instance = new UserDatabaseHelper(KBBApplication.getInstance(), "user_" + userId + "_" + schoolId + ".db");
		}
		return instance;
	}

	public void release() {
		synchronized (UserDatabaseHelper.class) {
			close();
			if (instance == this) {
				instance = null;
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists dynamic(typeindex integer not null, msgid integer not null, title text, txtcontent text, pics text, createtime text, hasread integer, editable integer, publisher text, timestart text, timeend text, cntunread integer, cntapply integer, msgtype integer, status integer, primary key (typeindex, msgid))");
		db.execSQL("create table if not exists outbox(pid text primary key, type text, schid text, claids text, babyids text, videopath text, videourl text, imgspath text, imgsurl text, imgsize text, txtcontent text, czdatime text, czdaaddress text, czdaaddLat text, czdaaddLng text, czdaweight real, czdaheight real, dmsgid integer, dtitle text, dtargettype integer, dtarget text, dmsmtime text, dapplycnt integer, dlinkman text, dtel text, dstarttime text, dendtime text)");
		db.execSQL("create table if not exists babylist(classid text, babyid text, babypic text, babyname text, groupid text)");
		db.execSQL("create table if not exists babylist_pickup(classid text, babyid text, babypic text, babyname text)");
		db.execSQL("create table if not exists classalbums(pid integer primary key, kid integer, addlat text, addlng text, address text, txtcontent text, isdefault integer, deletable integer, lookcount integer, sharecount integer, growupday text, imgs text, lbltime text, lasttime text, recordtime text, username text, userpic text, shareurl text, recordtype integer, videourl text, week text, commentlist text, pointlist text, likelist text)");
		db.execSQL("create table if not exists pickup(pickuptype integer not null, pickupid text not null, babyid text, babyname text, classname text, gradename text, crteatetime text, img text, babypic text, status integer, remind integer, parentpic text, pickupmsg text, confirmtime text, primary key (pickuptype, pickupid))");
		db.execSQL("create table if not exists signmsg(babyid text, babyname text, babypic text, classname text, createtime text, gradename text, parentname text, relation text, timetip text, type integer)");
		db.execSQL("create table if not exists functions(mid text, name text, order_index integer)");
		db.execSQL("create table if not exists classmenu(gradeid text, gradename text, classid text, classname text, ismenu integer)");
		db.execSQL("create table if not exists chatclass(classid text, classname text, gradeid text, gradename text, updateno integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
