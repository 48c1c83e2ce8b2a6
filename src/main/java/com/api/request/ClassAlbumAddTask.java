/*
 * Uploads a class album entry under code 1151 and reads the reply with parseTaskScore into a
 * TaskWrapper. Unless presetBody is non-empty, the body is built from the archive type, media
 * URLs, text, record time, address, school, class and child ids, height, weight and picture size.
 * The owning ApiClient supplies the network check, the response filter, the listener and error
 * handling. The task keeps no state beyond the values passed to its constructor.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassAlbumAddTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int archivesType;
    final String videoUrl;
    final String picUrls;
    final String textContent;
    final String recordTime;
    final String addrStr;
    final String addrLng;
    final String addrLat;
    final String schoolId;
    final String classIds;
    final String childIds;
    /**
     * height and weight go into the body as floats; addrLng and addrLat go as text.
     */
    final float height;
    final float weight;
    final String picSize;

    /**
     * Stores every argument unchanged and checks none of them, so null or empty values only matter
     * once JsonRequestBuilder turns them into the body.
     */
    ClassAlbumAddTask(ApiClient owner, String presetBody, int archivesType, String videoUrl, String picUrls, String textContent, String recordTime, String addrStr, String addrLng, String addrLat, String schoolId, String classIds, String childIds, float height, float weight, String picSize) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.archivesType = archivesType;
        this.videoUrl = videoUrl;
        this.picUrls = picUrls;
        this.textContent = textContent;
        this.recordTime = recordTime;
        this.addrStr = addrStr;
        this.addrLng = addrLng;
        this.addrLat = addrLat;
        this.schoolId = schoolId;
        this.classIds = classIds;
        this.childIds = childIds;
        this.height = height;
        this.weight = weight;
        this.picSize = picSize;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1151)) {
                return;
            }
            String jsonString = this.presetBody;
            // A non-empty presetBody replaces all fourteen fields, which are then ignored.
            if (TextUtils.isEmpty(this.presetBody)) {
                jsonString = JsonRequestBuilder.buildArchivesRecord(this.archivesType, this.videoUrl, this.picUrls, this.textContent, this.recordTime, this.addrStr, this.addrLng, this.addrLat, this.schoolId, this.classIds, this.childIds, this.height, this.weight, this.picSize);
            }
            // The header code "1151" is the same code used here for the network check, the
            // response filter and the callbacks.
            String response = HttpUtil.post("/growthclass/addclassalbum", "1151", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                TaskWrapper taskWrapper = ResponseParser.parseTaskScore(jsonObject);
                // handleResponse receives the exact body that was sent, whether preset or built,
                // together with the parsed result. The listener is called only if it returns true.
                if (this.owner.handleResponse(1151, jsonString, taskWrapper)) {
                    this.owner.listener.onResponse(1151, "-30000", taskWrapper);
                }
            } else {
                // An empty or null reply never reaches the parser and is reported as "-30001" with
                // an empty string.
                this.owner.listener.onResponse(1151, "-30001", "");
            }
        } catch (Exception e) {
            // JSON errors from a malformed reply also land here, so such a reply reaches
            // handleError with code 1151 instead of the listener.
            this.owner.handleError(e, 1151);
        }
    }
}
