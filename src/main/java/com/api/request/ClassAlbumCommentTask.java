/*
 * Posts a comment on a class album entry under code 1152 and returns the parsed AccountWrapper to
 * the listener. The body is presetBody or, when that is empty, one built from the archive id,
 * growth id, comment id, text and target user. After a reply passes handleResponse, this task's
 * textContent and targetUserId are written into the parsed account. The result carries them even
 * when a presetBody was sent instead.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.AccountWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassAlbumCommentTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int archivesId;
    /**
     * growthId is a long while archivesId and commentId are ints. All three are passed unchanged
     * to buildGrowthComment.
     */
    final long growthId;
    final int commentId;
    final String textContent;
    final String targetUserId;

    ClassAlbumCommentTask(ApiClient owner, String presetBody, int archivesId, long growthId, int commentId, String textContent, String targetUserId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.archivesId = archivesId;
        this.growthId = growthId;
        this.commentId = commentId;
        this.textContent = textContent;
        this.targetUserId = targetUserId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1152)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // The commentId given here only goes into the request body.
                jsonString = JsonRequestBuilder.buildGrowthComment(this.archivesId, this.growthId, this.commentId, this.textContent, this.targetUserId);
            }
            String response = HttpUtil.post("/growthclass/commentclassalbum", "1152", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // Parsing uses owner.userId, not the commentId this task was given.
                AccountWrapper accountWrapper = ResponseParser.parseComment(jsonObject, this.owner.userId);
                if (this.owner.handleResponse(1152, jsonString, accountWrapper)) {
                    // Fill in the locally known values; a missing entry is not an error.
                    try {
                        // If getAccount returns null, the exception is swallowed and the listener
                        // still gets the wrapper, only without these two values.
                        accountWrapper.getAccount().setContent(this.textContent);
                        accountWrapper.getAccount().setReplyTo(this.targetUserId);
                    } catch (Exception ignored) {
                    }
                    // This call runs after the fill-in, so whenever an account exists the listener
                    // sees it with the local text and target user.
                    this.owner.listener.onResponse(1152, "-30000", accountWrapper);
                }
            } else {
                this.owner.listener.onResponse(1152, "-30001", "");
            }
        } catch (Exception e) {
            // Parse errors and exceptions from the listener itself both end up here under 1152.
            this.owner.handleError(e, 1152);
        }
    }
}
