/*
 * Deletes every classalbums row whose pid equals the given value, under the shared LocalStore
 * lock, and prints and swallows any exception so the caller never receives it.
 */
package com.elraro.database;

import android.database.sqlite.SQLiteDatabase;

final class AlbumDeleteTask implements Runnable {
    final long pid;

    AlbumDeleteTask(long pid){
        this.pid = pid;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.execSQL("DELETE FROM classalbums where pid = " + pid);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
