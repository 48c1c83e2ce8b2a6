/*
 * Saves a batch of UserProfile items into the pickup table under one pickup type, inside a
 * transaction held under the shared LocalStore lock. With clearFirst, only rows of that pickup
 * type are deleted first, so other types are kept. Each item is written with replace, and any
 * exception rolls back the delete and all rows together.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.UserProfile;

import java.util.ArrayList;

final class PickupSaveTask implements Runnable {

    final boolean clearFirst;
    final int pickupType;
    final ArrayList items;

    PickupSaveTask(boolean clearFirst,int pickupType,ArrayList items){
        this.clearFirst = clearFirst;
        this.pickupType = pickupType;
        this.items = items;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try{
                    // For example, pickupType 1 with clearFirst removes only rows whose pickuptype
                    // is 1 before the new ones are written.
                    if(clearFirst) db.execSQL("DELETE FROM pickup where pickuptype = " + pickupType);
                    for (UserProfile item : (ArrayList<UserProfile>) items){
                        ContentValues values = new ContentValues();
                        // Every row is tagged with the constructor's pickupType rather than a
                        // value from the item, so the rows written match the ones the clear step
                        // targets.
                        values.put("pickuptype", pickupType);
                        values.put("pickupid", item.getId());
                        values.put("babyid", item.getName());
                        values.put("babyname", item.getNickname());
                        values.put("classname", item.getGender());
                        values.put("gradename", item.getBirthday());
                        values.put("crteatetime", item.getCity());
                        values.put("img", item.getProvince());
                        values.put("babypic", item.getAvatar());
                        values.put("status", item.getLevel());
                        values.put("remind", item.getScore());
                        values.put("parentpic", item.getSignature());
                        values.put("pickupmsg", item.getCompany());
                        values.put("confirmtime", item.getJob());
                        db.replace("pickup", null , values);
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
