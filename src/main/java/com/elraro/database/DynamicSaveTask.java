/*
 * Saves a batch of Product2 items into the dynamic table under one type index, in a transaction
 * held under the shared LocalStore lock. With clearFirst, only rows of that type are removed
 * first, so rows of other types survive. Rows are written with replace, so an item that conflicts
 * with an existing row on a unique or primary key, if the table has one, replaces that row instead
 * of failing.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.Product2;

import java.util.ArrayList;

final class DynamicSaveTask implements Runnable {

    final boolean clearFirst;
    final int typeIndex;
    final ArrayList items;

    DynamicSaveTask(boolean clearFirst, int typeIndex, ArrayList items){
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
                    // For example, clearFirst with typeIndex 2 removes only type 2 rows, and a
                    // later failure rolls this delete back.
                    if(clearFirst) db.execSQL("DELETE FROM dynamic where typeindex = " + typeIndex);
                    for (Product2 item : (ArrayList<Product2>) items){
                        ContentValues values = new ContentValues();
                        values.put("typeindex",typeIndex);
                        values.put("msgid",item.getId());
                        values.put("title", item.getTitle());
                        values.put("txtcontent", item.getSubtitle());
                        values.put("pics", item.getContent());
                        values.put("createtime", item.getRemark());
                        values.put("hasread", item.isOnline()?1:0);
                        values.put("editable", item.isEnabled()?1:0);
                        values.put("publisher", item.getUrl());
                        // type 3 entries carry extra time and counter columns
                        if(typeIndex==3) {
                            // For other types, these four columns are left out of the row.
                            values.put("timestart", item.getAddress());
                            values.put("timeend", item.getPhone());
                            values.put("cntunread", item.getCount());
                            values.put("cntapply", item.getLimit());
                        }
                        // replace uses INSERT OR REPLACE, which deletes the conflicting row and
                        // inserts a fresh one rather than merging columns.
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
