/*
 * Deletes every dynamic row of one type index under the shared LocalStore lock, the same delete
 * the save tasks run when clearFirst is set.
 */
package com.elraro.database;

import android.database.sqlite.SQLiteDatabase;

final class DynamicTypeDeleteTask implements Runnable {
	final int typeIndex;

	DynamicTypeDeleteTask(int typeIndex){
		this.typeIndex = typeIndex;
	}

	@Override
	public void run() {
		try{
			synchronized (LocalStore.lock){
				SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
				db.execSQL("DELETE FROM dynamic where typeindex = " + typeIndex);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
