/*
 * Replaces all babylist rows of one class with a new list, inside a single transaction under the
 * shared LocalStore lock, so a failure restores the class's previous rows.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

final class BabyListReplaceTask implements Runnable {

    final String classId;
    final ArrayList babyItems;

    BabyListReplaceTask(String classId,ArrayList babyItems){
        this.classId = classId;
        this.babyItems = babyItems;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try{
                    // Because the class is cleared before inserting, an empty list leaves the
                    // class with no rows. A null list throws, rolls back and keeps the old rows.
                    db.execSQL("DELETE FROM babylist where classid = ?", new Object[]{classId});
                    for (ArticleInfo item : (ArrayList<ArticleInfo>) babyItems){
                        ContentValues values = new ContentValues();
                        // The classid column always takes the constructor argument, not the item's
                        // own author value that BabyListInsertTask uses.
                        values.put("classid", classId);
                        values.put("babyid", item.getTitle());
                        values.put("babypic", item.getSummary());
                        values.put("babyname", item.getImageUrl());
                        values.put("groupid", item.getLinkUrl());
                        db.insert("babylist", null , values);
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
