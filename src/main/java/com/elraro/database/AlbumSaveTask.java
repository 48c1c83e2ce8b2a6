/*
 * Writes a batch of Survey records into the classalbums table, one row per record, inside a single
 * transaction under the shared LocalStore lock. Each row takes scalar fields from the record and
 * its detail object. Three nested lists are flattened into JSON text columns in the same shapes
 * that AlbumCommentUpdateTask and AlbumPointUpdateTask write. When clearFirst is true, the table
 * is emptied first in the same transaction, so a failure part way through restores the old rows
 * instead of leaving the table empty.
 */
package com.elraro.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elraro.entity.CodedLabel;
import com.elraro.entity.ListEntry;
import com.elraro.entity.Option;
import com.elraro.entity.Survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumSaveTask implements Runnable {

    /**
     * When true, every existing classalbums row is deleted before the inserts. When false, the
     * batch is added to the rows already there.
     */
    final boolean clearFirst;
    final ArrayList albumItems;

    AlbumSaveTask(boolean clearFirst,ArrayList albumItems){
        this.clearFirst = clearFirst;
        this.albumItems = albumItems;
    }

    @Override
    public void run() {
        try{
            synchronized (LocalStore.lock){
                SQLiteDatabase db = UserDatabaseHelper.getInstance().getWritableDatabase();
                // Any exception before setTransactionSuccessful makes endTransaction roll back the
                // delete and every insert together. For example, a null detail on the third item
                // leaves the table exactly as it was.
                db.beginTransaction();
                try{
                    if(clearFirst) db.execSQL("DELETE FROM classalbums");
                    for (Survey item: (ArrayList<Survey>) albumItems) {
                        ContentValues values = new ContentValues();
                        // The creation time is stored as pid, the key AlbumDeleteTask deletes by.
                        // The kid column below is the key the comment and point update tasks match
                        // on.
                        values.put("pid", item.getCreateTime());
                        values.put("addlat", item.getDetail().getAddLat());
                        values.put("addlng", item.getDetail().getAddLng());
                        values.put("address", item.getDetail().getAddress());
                        values.put("txtcontent", item.getDetail().getTxtContent());
                        values.put("isdefault", item.getDetail().getIsDefault());
                        values.put("deletable", item.getStatus());
                        values.put("lookcount", item.getDetail().getLookCount());
                        values.put("sharecount", item.getDetail().getShareCount());
                        values.put("growupday", item.getImageUrl());
                        values.put("kid", item.getCount());
                        values.put("imgs", item.getDetail().getImgs());
                        values.put("lbltime", item.getSubject());
                        values.put("lasttime", item.getDetail().getLastTime());
                        values.put("recordtime", item.getDetail().getRecordTime());
                        values.put("username", item.getDetail().getUserName());
                        values.put("userpic", item.getDetail().getUserPic());
                        values.put("shareurl", item.getLabel());
                        values.put("recordtype", item.getDetail().getRecordType());
                        values.put("videourl", item.getDetail().getVideoUrl());
                        values.put("week",item.getDescription());
                        ArrayList<ListEntry> comments = item.getRanking();
                        // Lists that are null or empty are left out of the row entirely instead of
                        // being stored as [], so each of the three JSON columns is set only when
                        // there is something to store.
                        if(comments!=null && !comments.isEmpty()){
                            JSONArray array = new JSONArray();
                            for (ListEntry comment: comments) {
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
                        }
                        ArrayList<Option> points = item.getItems();
                        if(points!=null && !points.isEmpty()){
                            JSONArray array = new JSONArray();
                            for (Option point: points) {
                                JSONObject obj = new JSONObject();
                                obj.put("pid",point.getOrder());
                                obj.put("fromid",point.getTitle());
                                obj.put("fromname",point.getDescription());
                                array.put(obj);
                            }
                            values.put("pointlist",array.toString());
                        }
                        // Likes use the same pid, fromid and fromname keys as points, taken from
                        // code, label and note.
                        ArrayList<CodedLabel> likes = item.getOptions();
                        if(likes!=null && !likes.isEmpty()){
                            JSONArray array = new JSONArray();
                            for (CodedLabel like: likes) {
                                JSONObject obj = new JSONObject();
                                obj.put("pid",like.getCode());
                                obj.put("fromid",like.getLabel());
                                obj.put("fromname",like.getNote());
                                array.put(obj);
                            }
                            values.put("likelist",array.toString());
                        }
                        // insert returns -1 on a constraint failure instead of throwing, so such a
                        // row is skipped while the rest of the batch still commits.
                        db.insert("classalbums", null , values);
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
