/*
 * Posts a removal to the removecp path under code 1154, with a body built from archivesId and
 * commentId unless presetBody is non-empty. The reply goes through parseSmsMessage into a
 * BaseEntity. ApiClient decides through handleResponse whether the listener receives it.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassMemberRemoveTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int archivesId;
    final int commentId;

    ClassMemberRemoveTask(ApiClient owner, String presetBody, int archivesId, int commentId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.archivesId = archivesId;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1154)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // Used only when presetBody is empty; otherwise archivesId and commentId are
                // ignored.
                jsonString = JsonRequestBuilder.buildArchivesComment(this.archivesId, this.commentId);
            }
            String response = HttpUtil.post("/growthclass/removecp", "1154", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // The same parser serves the message query (1135) and video (1136) tasks, so the
                // result here is only the generic BaseEntity.
                BaseEntity result = ResponseParser.parseSmsMessage(jsonObject);
                if (this.owner.handleResponse(1154, jsonString, result)) {
                    this.owner.listener.onResponse(1154, "-30000", result);
                }
            } else {
                this.owner.listener.onResponse(1154, "-30001", "");
            }
        } catch (Exception e) {
            // Any exception, including a malformed reply, is reported through handleError with
            // 1154 instead of a listener callback.
            this.owner.handleError(e, 1154);
        }
    }
}
