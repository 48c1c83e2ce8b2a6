/*
 * Deletes one class album entry, identified by classAlbumId or by a preset body, under code 1155.
 * The reply is parsed with parseTaskScore, the same parser the add task uses, so both report a
 * TaskWrapper. If the listener is null after the post, no callback is made, but the removal
 * request has already been sent by then.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassAlbumRemoveTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final long classAlbumId;

    ClassAlbumRemoveTask(ApiClient owner, String presetBody, long classAlbumId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.classAlbumId = classAlbumId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1155)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // Used only when presetBody is empty; otherwise classAlbumId is ignored.
                jsonString = JsonRequestBuilder.buildClassAlbum(this.classAlbumId);
            }
            String response = HttpUtil.post("/growthclass/removeclassalbum", "1155", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                TaskWrapper taskWrapper = ResponseParser.parseTaskScore(jsonObject);
                // The listener sees the result only when handleResponse returns true. On false,
                // nothing is reported for this reply.
                if (this.owner.handleResponse(1155, jsonString, taskWrapper)) {
                    this.owner.listener.onResponse(1155, "-30000", taskWrapper);
                }
            } else {
                this.owner.listener.onResponse(1155, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1155);
        }
    }
}
