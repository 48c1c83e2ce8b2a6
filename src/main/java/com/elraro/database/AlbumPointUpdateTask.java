/*
 * Rewrites the pointlist column of the classalbums rows whose kid matches the given id, using a
 * JSON array built from a list of Option entries. It holds the shared LocalStore lock for both the
 * build and the update. Any failure is printed and swallowed, and in that case no row changes.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.Option;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumPointUpdateTask implements Runnable {

    final ArrayList pointItems;
    final int classId;

    AlbumPointUpdateTask(ArrayList pointItems,int classId){
        this.pointItems = pointItems;
        this.classId = classId;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                ContentValues values = new ContentValues();
                JSONArray array = new JSONArray();
                // Each Option maps to pid, fromid and fromname. An empty list stores the text []
                // rather than clearing the column.
                for (Option point: (ArrayList<Option>) pointItems) {
                    JSONObject obj = new JSONObject();
                    obj.put("pid",point.getOrder());
                    obj.put("fromid",point.getTitle());
                    obj.put("fromname",point.getDescription());
                    array.put(obj);
                }
                values.put("pointlist",array.toString());
                db.update("classalbums",values,"kid = " + classId,null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
