package com.elraro.database;

import android.content.ContentValues;

import com.elraro.entity.ListEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overwrites the commentlist JSON of every classalbums row whose kid equals classId.
 */
final class AlbumCommentUpdateTask implements Runnable {

    final ArrayList commentItems;
    final int classId;

    AlbumCommentUpdateTask(ArrayList commentItems,int classId){
        this.commentItems = commentItems;
        this.classId = classId;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                ContentValues values = new ContentValues();
                JSONArray array = new JSONArray();
                for (ListEntry cc: (ArrayList<ListEntry>) commentItems) {
                    JSONObject obj = new JSONObject();
                    obj.put("pid",cc.getOrder());
                    obj.put("fromid",cc.getTitle());
                    obj.put("fromname",cc.getUrl());
                    // The reply flag is stored as 1 or 0, the same as in AlbumSaveTask.
                    obj.put("reply",cc.isFlagB()?1:0);
                    obj.put("toid",cc.getSummary());
                    obj.put("toname",cc.getDescription());
                    obj.put("content",cc.getImage());
                    array.put(obj);
                }
                // An empty list stores "[]". If no row has this kid, the update changes nothing.
                values.put("commentlist",array.toString());
                UserDatabaseHelper.getInstance().getWritableDatabase().update("classalbums",values,"kid = " + classId,null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
