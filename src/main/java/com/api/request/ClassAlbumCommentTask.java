package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.AccountWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Runnable for request code 1152 that posts a comment or reply on a class album.
 */
class ClassAlbumCommentTask implements Runnable {
    final ApiClient owner;
    final String requestJson;
    final int classId;
    final long albumId;
    final int userId;
    final String content;
    final String replyTo;

    ClassAlbumCommentTask(ApiClient owner, String requestJson, int classId, long albumId, int userId, String content, String replyTo) {
        this.owner = owner;
        this.requestJson = requestJson;
        this.classId = classId;
        this.albumId = albumId;
        this.userId = userId;
        this.content = content;
        this.replyTo = replyTo;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1152)) {
                return;
            }
            String jsonString = this.requestJson;
            if (TextUtils.isEmpty(this.requestJson)) {
                // The userId given here only goes into the request body.
                jsonString = JsonRequestBuilder.buildGrowthComment(this.classId, this.albumId, this.userId, this.content, this.replyTo);
            }
            String response = HttpUtil.post("/growthclass/commentclassalbum", "1152", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // Parsing uses owner.userId, not the userId this task was given.
                AccountWrapper accountWrapper = ResponseParser.parseComment(jsonObject, this.owner.userId);
                if (this.owner.handleResponse(1152, jsonString, accountWrapper)) {
                    // Fill in the locally known values; a missing entry is not an error.
                    try {
                        // If getAccount() returns null, the first setter throws and neither value
                        // is set; the listener is still called.
                        accountWrapper.getAccount().setContent(this.content);
                        accountWrapper.getAccount().setReplyTo(this.replyTo);
                    } catch (Exception ignored) {
                    }
                    this.owner.listener.onResponse(1152, "-30000", accountWrapper);
                }
            } else {
                this.owner.listener.onResponse(1152, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1152);
        }
    }
}
