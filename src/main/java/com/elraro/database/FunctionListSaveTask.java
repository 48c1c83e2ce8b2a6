/*
 * Upserts function entries into the functions table keyed on mid, in one transaction under the
 * shared LocalStore lock. Entries not in the list are kept.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.NamedLink;

import java.util.List;

final class FunctionListSaveTask implements Runnable {

    final List functionItems;

    FunctionListSaveTask(List functionItems){
        this.functionItems = functionItems;
    }

    @Override
    public void run() {
        // There is no outer catch here, so a failure opening the database or starting the
        // transaction reaches the thread running this Runnable.
        synchronized (LocalStore.lock){
            SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try{
                for (NamedLink link: (List<NamedLink>)functionItems){
                    // Deleting by mid first keeps one row per mid, so a repeated mid in the list
                    // leaves only the later entry.
                    db.execSQL("DELETE FROM functions WHERE mid=?", new Object[]{link.getName()});
                    ContentValues values = new ContentValues();
                    values.put("mid", link.getName());
                    values.put("name", link.getUrl());
                    values.put("order_index", link.getRank());
                    db.insert("functions", null , values);
                }
                db.setTransactionSuccessful();
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                db.endTransaction();
            }
        }
    }
}
