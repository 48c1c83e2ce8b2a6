/*
 * Saves a batch of OrderInfo items into the same dynamic table that DynamicSaveTask uses, under a
 * given type index and inside one transaction held under the shared LocalStore lock. It fills
 * msgtype and status instead of the read, editable and type 3 columns. With clearFirst, only rows
 * of that type index are deleted first, and that delete rolls back with the inserts if any item
 * fails.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.OrderInfo;

import java.util.ArrayList;

final class DynamicStatusSaveTask implements Runnable {

    final boolean clearFirst;
    final int typeIndex;
    final ArrayList items;

    DynamicStatusSaveTask(boolean clearFirst,int typeIndex,ArrayList items){
        this.clearFirst = clearFirst;
        this.typeIndex = typeIndex;
        this.items = items;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try{
                    if(clearFirst) db.execSQL("DELETE FROM dynamic where typeindex = " + typeIndex);
                    for (OrderInfo item: (ArrayList<OrderInfo>) items) {
                        ContentValues values = new ContentValues();
                        values.put("msgid", item.getId());
                        values.put("typeindex", typeIndex);
                        values.put("title", item.getTitle());
                        values.put("txtcontent", item.getSubtitle());
                        values.put("pics", item.getDate());
                        values.put("createtime", item.getUrl());
                        values.put("publisher", item.getNote());
                        values.put("msgtype", item.getStatus());
                        values.put("status", item.getCount());
                        // replace overwrites the whole conflicting row, so columns this task does
                        // not set are not carried over from it.
                        db.replace("dynamic", null , values);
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
