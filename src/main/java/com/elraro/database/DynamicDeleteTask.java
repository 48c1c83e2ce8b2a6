/*
 * Deletes the dynamic rows that match both the message id and the type index, under the shared
 * LocalStore lock, so the same msgid under another type is kept.
 */
package com.elraro.database;

import android.database.sqlite.SQLiteDatabase;

final class DynamicDeleteTask implements Runnable {
	final int msgId;
	final int typeIndex;

	DynamicDeleteTask(int msgId,int typeIndex){
		this.msgId = msgId;
		this.typeIndex = typeIndex;
	}

	@Override
	public void run() {
		try{
			synchronized (LocalStore.lock){
				SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
				db.execSQL("DELETE FROM dynamic where msgid = " + msgId + " and typeindex = " + typeIndex);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
