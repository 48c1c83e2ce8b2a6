/*
 * Rewrites the pointlist column of one classalbums row in the user database. It turns each Option
 * in points into a JSON object and stores the whole array as one string in the row whose pid
 * matches.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.Option;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ClassAlbumSaveTask implements Runnable
{
	final ArrayList points;
	final long pid;
	
	ClassAlbumSaveTask(ArrayList points, long pid) {
		this.points = points;
		this.pid = pid;
	}
	
	@Override
	public void run() {
		try {
			// Holding LocalStore.lock keeps this write in step with other database work that takes
			// the same lock; any exception is only printed.
			synchronized (LocalStore.lock) {
				SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
				ContentValues values = new ContentValues();
				JSONArray array = new JSONArray();
				for (int i = 0; i < points.size(); i++) {
					Option point = (Option)points.get(i);
					JSONObject obj = new JSONObject();
					// Each Option maps order to pid, title to fromid and description to fromname;
					// an empty list stores an empty JSON array.
					obj.put("pid", point.getOrder());
					obj.put("fromid", point.getTitle());
					obj.put("fromname", point.getDescription());
					array.put(obj);
				}
				values.put("pointlist", array.toString());
				db.update("classalbums", values, "pid = " + pid, null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
