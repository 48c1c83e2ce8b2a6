/*
 * Sends a like for one class album entry under code 1153, identified by archivesId and growthId
 * unless presetBody replaces the body. The reply is parsed by parseLikePoint together with the
 * owner's userId into a PayloadHolder. That holder reaches the listener only if handleResponse
 * accepts it.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.PayloadHolder;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassAlbumPointTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int archivesId;
    final long growthId;

    ClassAlbumPointTask(ApiClient owner, String presetBody, int archivesId, long growthId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.archivesId = archivesId;
        this.growthId = growthId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1153)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // Used only when presetBody is empty; otherwise archivesId and growthId are
                // ignored.
                jsonString = JsonRequestBuilder.buildArchivesGrowth(this.archivesId, this.growthId);
            }
            String response = HttpUtil.post("/growthclass/pointclassalbum", "1153", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // owner.userId is read when the reply arrives, not when the task was built, so the
                // parser sees its value at that moment.
                PayloadHolder payloadHolder = ResponseParser.parseLikePoint(jsonObject, this.owner.userId);
                if (this.owner.handleResponse(1153, jsonString, payloadHolder)) {
                    this.owner.listener.onResponse(1153, "-30000", payloadHolder);
                }
            } else {
                // Empty or null replies skip parsing and are reported as "-30001" with an empty
                // string.
                this.owner.listener.onResponse(1153, "-30001", "");
            }
        } catch (Exception e) {
            // Any exception, including one from building the body, goes to handleError with 1153.
            this.owner.handleError(e, 1153);
        }
    }
}
