/*
 * Replaces every babylist_pickup row of one class with the given entries in one transaction under
 * the shared LocalStore lock. It follows BabyListReplaceTask but targets a separate table and
 * writes no groupid value.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

final class BabyPickupReplaceTask implements Runnable {

    final String classId;
    final ArrayList babyItems;

    BabyPickupReplaceTask(String classId,ArrayList babyItems){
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
                    // The delete and the inserts commit together, so if any item fails,
                    // endTransaction rolls back and the class keeps its previous rows. An empty
                    // list simply clears the class.
                    db.execSQL("DELETE FROM babylist_pickup where classid = ?", new Object[]{classId});
                    for (ArticleInfo item : (ArrayList<ArticleInfo>) babyItems){
                        ContentValues values = new ContentValues();
                        // classid comes from the constructor, so every inserted row belongs to the
                        // class that was just cleared.
                        values.put("classid", classId);
                        values.put("babyid", item.getTitle());
                        values.put("babypic", item.getSummary());
                        values.put("babyname", item.getImageUrl());
                        db.insert("babylist_pickup", null , values);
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
