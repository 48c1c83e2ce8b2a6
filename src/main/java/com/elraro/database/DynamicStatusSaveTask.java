package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.OrderInfo;

import java.util.ArrayList;

/**
 * Writes OrderInfo items into the shared dynamic table under one type index. When clearFirst is
 * set, it first clears that type.
 */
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
                // The clear and the writes share one transaction, so a failure keeps the previous
                // rows.
                db.beginTransaction();
                try{
                    if(clearFirst) db.execSQL("DELETE FROM dynamic where typeindex = " + typeIndex);
                    for (OrderInfo oi: (ArrayList<OrderInfo>) items) {
                        ContentValues values = new ContentValues();
                        values.put("msgid", oi.getId());
                        values.put("typeindex", typeIndex);
                        values.put("title", oi.getTitle());
                        values.put("txtcontent", oi.getSubtitle());
                        values.put("pics", oi.getDate());
                        values.put("createtime", oi.getUrl());
                        values.put("publisher", oi.getNote());
                        values.put("msgtype", oi.getStatus());
                        values.put("status", oi.getCount());
                        // replace rewrites a colliding row whole, so columns only DynamicSaveTask
                        // fills, such as hasread, are not carried over.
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
