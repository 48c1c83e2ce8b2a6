/*
 * Serializes a list of comment entries into a JSON array and writes it as the commentlist column
 * of the classalbums rows whose kid equals the given id. The work holds the shared LocalStore
 * lock, so it does not interleave with the other database tasks that use that lock. Any failure is
 * printed and swallowed.
 */
package com.elraro.database;

import android.content.ContentValues;

import com.elraro.entity.ListEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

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
                // Each ListEntry becomes one JSON object. A getter that returns null drops that
                // key from its object, and a null list throws here, so nothing is written.
                for (ListEntry comment: (ArrayList<ListEntry>) commentItems) {
                    JSONObject obj = new JSONObject();
                    obj.put("pid",comment.getOrder());
                    obj.put("fromid",comment.getTitle());
                    obj.put("fromname",comment.getUrl());
                    obj.put("reply",comment.isFlagB()?1:0);
                    obj.put("toid",comment.getSummary());
                    obj.put("toname",comment.getDescription());
                    obj.put("content",comment.getImage());
                    array.put(obj);
                }
                values.put("commentlist",array.toString());
                UserDatabaseHelper.getInstance().getWritableDatabase().update("classalbums",values,"kid = " + classId,null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
