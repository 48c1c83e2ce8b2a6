/*
 * nextOffset is the cursor shared by all three methods: queryStatuses advances it by the rows it
 * returned, and saveStatus and removeStatus shift it by one so the next page does not repeat or
 * skip rows. Every method goes through database(), which creates the table when needed, and works
 * under LocalStore.lock so the offset and the table change together.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chat.EMMessage;
import com.elraro.entity.Recipient;
import com.elraro.entity.SendStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mass-message history (table masssend of the user database): one row per send, keyed by its
 * time, with its type, content and recipients (with their sent flags) as JSON. queryStatuses pages
 * through it newest first: all starts again from the newest, otherwise the next page follows the
 * last one read; type is the page size.
 */
public class PlaceholderCache
{
	/**
	 * Rows already handed out, counted from the newest; 0 means start at the top.
	 */
	private static int nextOffset = 0;

	private static SQLiteDatabase database() {
		SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
		// create table if not exists does nothing after the first call, so callers need no
		// separate setup step.
		db.execSQL("create table if not exists masssend(sendtime integer primary key, msgtype text, content text, recipients text)");
		return db;
	}

	public static ArrayList<SendStatus> queryStatuses(boolean all, int type) {
		ArrayList<SendStatus> statuses = new ArrayList<SendStatus>();
		synchronized (LocalStore.lock) {
			if (all) {
				nextOffset = 0;
			}
			// Example: with type 20, a call with all true returns rows 0 to 19 and sets nextOffset
			// to 20, so the next call without all starts at row 20.
			Cursor cursor = database().rawQuery("select * from masssend order by sendtime desc limit ? offset ?",
					new String[] { String.valueOf(type), String.valueOf(nextOffset) });
			try {
				while (cursor.moveToNext()) {
					ArrayList<Recipient> recipients = new ArrayList<Recipient>();
					// A malformed recipients string or an unknown msgtype ends the loop in the
					// catch; rows read before it are kept and counted into nextOffset.
					JSONArray array = new JSONArray(cursor.getString(cursor.getColumnIndex("recipients")));
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Recipient recipient = new Recipient(item.optString("userid"), item.optString("name"),
								item.optString("avatar"), item.optString("phone"));
						recipient.setSent(item.optBoolean("sent"));
						recipients.add(recipient);
					}
					statuses.add(new SendStatus(cursor.getLong(cursor.getColumnIndex("sendtime")), recipients,
							EMMessage.Type.valueOf(cursor.getString(cursor.getColumnIndex("msgtype"))),
							cursor.getString(cursor.getColumnIndex("content"))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
			nextOffset += statuses.size();
		}
		return statuses;
	}
	
	public static void saveStatus(SendStatus status) {
		try {
			JSONArray recipients = new JSONArray();
			for (Recipient recipient : status.getRecipients()) {
				recipients.put(new JSONObject().put("userid", recipient.getUserId()).put("name", recipient.getName())
						.put("avatar", recipient.getDisplayName()).put("phone", recipient.getPhotoUrl())
						.put("sent", recipient.isSent()));
			}
			ContentValues values = new ContentValues();
			values.put("sendtime", status.getTime());
			// Stored as the enum name so queryStatuses can rebuild it with valueOf.
			values.put("msgtype", status.getMessageType().name());
			values.put("content", status.getContent());
			values.put("recipients", recipients.toString());
			synchronized (LocalStore.lock) {
				database().replace("masssend", null, values);
				// a new row comes before the ones already paged through
				nextOffset++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void removeStatus(SendStatus status) {
		synchronized (LocalStore.lock) {
			// Decrements only when a row was actually removed, and never below 0.
			if (database().delete("masssend", "sendtime = ?", new String[] { String.valueOf(status.getTime()) }) > 0
					&& nextOffset > 0) {
				nextOffset--;
			}
		}
	}
}
