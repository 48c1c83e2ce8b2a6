/*
 * Replaces the whole chatclass table with a new list of entries in one transaction under the
 * shared LocalStore lock.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.Banner2;

import java.util.ArrayList;

final class ChatClassSaveTask implements Runnable {

    final ArrayList chatClassItems;

    ChatClassSaveTask(ArrayList chatClassItems){
        this.chatClassItems = chatClassItems;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try{
                    // The table is wiped unconditionally, so the list must be the complete set. An
                    // empty list empties the table, and a failure while inserting rolls the delete
                    // back as well.
                    db.execSQL("DELETE FROM chatclass");
                    for (Banner2 item : (ArrayList<Banner2>) chatClassItems){
                        ContentValues values = new ContentValues();
                        values.put("classid", item.getImageUrl());
                        values.put("classname", item.getLinkUrl());
                        values.put("gradeid", item.getTitle());
                        values.put("gradename", item.getSubtitle());
                        // Each item yields one row, and nothing removes duplicates, so two entries
                        // with the same classid produce two rows unless the table itself forbids
                        // it.
                        values.put("updateno", item.getDuration());
                        db.insert("chatclass", null , values);
                    }
                    db.setTransactionSuccessful();
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    db.endTransaction();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
