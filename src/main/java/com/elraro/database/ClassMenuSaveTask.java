/*
 * Replaces the entire classmenu table with the given menu options in one transaction under the
 * shared LocalStore lock, so a failure keeps the previous menu.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.ConversationOption;

import java.util.ArrayList;

final class ClassMenuSaveTask implements Runnable {

    /**
     * A raw list whose elements are cast to ConversationOption during iteration. Any other element
     * type throws and rolls the batch back.
     */
    final ArrayList classMenuItems;

    ClassMenuSaveTask(ArrayList classMenuItems){
        this.classMenuItems = classMenuItems;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try{
                    // Deleting all rows first means the list is the full menu, and an empty list
                    // leaves the table empty.
                    db.execSQL("DELETE FROM classmenu");
                    for (ConversationOption option : (ArrayList<ConversationOption>) classMenuItems){
                        ContentValues values = new ContentValues();
                        values.put("gradeid", option.getLabel());
                        values.put("gradename", option.getHint());
                        values.put("classid", option.getCategory());
                        values.put("classname", option.getCode());
                        // The boolean is stored as 1 or 0 because SQLite has no boolean type.
                        values.put("ismenu", option.isEnabled()?1:0);
                        db.insert("classmenu", null , values);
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
