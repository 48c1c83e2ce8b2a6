package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Runnable for request code 1151 that adds a class album entry; the fields go to
 * buildArchivesRecord in constructor order.
 */
class ClassAlbumAddTask implements Runnable {
    final ApiClient owner;
    final String requestJson;
    final int classId;
    final String albumName;
    final String albumDesc;
    final String coverUrl;
    final String photoUrl;
    final String tag;
    final String note;
    final String date;
    final String location;
    final String author;
    final String extra;
    /**
     * Latitude and longitude are floats: near 113 degrees one float step is 2^-17 ≈ 0.0000076
     * degrees, under a metre.
     */
    final float latitude;
    final float longitude;
    final String remark;

    ClassAlbumAddTask(ApiClient owner, String requestJson, int classId, String albumName, String albumDesc, String coverUrl, String photoUrl, String tag, String note, String date, String location, String author, String extra, float latitude, float longitude, String remark) {
        this.owner = owner;
        this.requestJson = requestJson;
        this.classId = classId;
        this.albumName = albumName;
        this.albumDesc = albumDesc;
        this.coverUrl = coverUrl;
        this.photoUrl = photoUrl;
        this.tag = tag;
        this.note = note;
        this.date = date;
        this.location = location;
        this.author = author;
        this.extra = extra;
        this.latitude = latitude;
        this.longitude = longitude;
        this.remark = remark;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1151)) {
                return;
            }
            String jsonString = this.requestJson;
            // A non-empty requestJson replaces all fourteen fields, which are then ignored.
            if (TextUtils.isEmpty(this.requestJson)) {
                jsonString = JsonRequestBuilder.buildArchivesRecord(this.classId, this.albumName, this.albumDesc, this.coverUrl, this.photoUrl, this.tag, this.note, this.date, this.location, this.author, this.extra, this.latitude, this.longitude, this.remark);
            }
            String response = HttpUtil.post("/growthclass/addclassalbum", "1151", jsonString);
            // Checked after the post, so the album entry is still sent when no listener remains.
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // The reply is read with parseTaskScore, as in ClassAlbumRemoveTask.
                TaskWrapper taskWrapper = ResponseParser.parseTaskScore(jsonObject);
                if (this.owner.handleResponse(1151, jsonString, taskWrapper)) {
                    this.owner.listener.onResponse(1151, "-30000", taskWrapper);
                }
            } else {
                this.owner.listener.onResponse(1151, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1151);
        }
    }
}
