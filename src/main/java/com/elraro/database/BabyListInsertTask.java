/*
 * Upserts baby entries into babylist, keyed on the pair of classid and babyid, in one transaction
 * under the shared LocalStore lock. Rows for other pairs are left untouched, and any exception
 * rolls back the whole batch.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

final class BabyListInsertTask implements Runnable {

    final ArrayList babyItems;

    BabyListInsertTask(ArrayList babyItems){
        this.babyItems = babyItems;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try{
                    for (ArticleInfo item : (ArrayList<ArticleInfo>) babyItems){
                        // Removing the existing row for this pair before inserting keeps one row
                        // per pair. If the list holds the same pair twice, only the later item
                        // survives. The values are bound as parameters rather than concatenated
                        // into the SQL.
                        db.execSQL("DELETE FROM babylist where classid = ? and babyid = ?", new Object[]{item.getAuthor(), item.getTitle()});
                        ContentValues values = new ContentValues();
                        values.put("classid", item.getAuthor());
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
