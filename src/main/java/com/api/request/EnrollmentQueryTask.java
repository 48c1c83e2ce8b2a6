/*
 * Loads one enrollment record, keyed by babyId and classId, and hands the TargetHolder from
 * parseBabyInfo to the listener. Unless presetBody is non-empty, the body comes from
 * buildBabyClass, the same builder EnrollmentUpdateTask uses. All gating, filtering and error
 * reporting go through the owning ApiClient.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TargetHolder;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Runnable for request code 1142 that loads a baby's enrollment record (BabyInfoActivity's refresh).
 */
class EnrollmentQueryTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String babyId;
    final String classId;

    EnrollmentQueryTask(ApiClient owner, String presetBody, String babyId, String classId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.babyId = babyId;
        this.classId = classId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1142)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                jsonString = JsonRequestBuilder.buildBabyClass(this.babyId, this.classId);
            }
            // Same path as the other enrollment tasks. Only the header value "1142" and the body
            // differ from theirs.
            String response = HttpUtil.post("/enrollment", "1142", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                TargetHolder result = ResponseParser.parseBabyInfo(jsonObject);
                if (this.owner.handleResponse(1142, jsonString, result)) {
                    this.owner.listener.onResponse(1142, "-30000", result);
                }
            } else {
                // An empty reply is still reported, as "-30001" with an empty string, so callers
                // waiting on 1142 always hear back unless an exception occurs or no listener is
                // set.
                this.owner.listener.onResponse(1142, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1142);
        }
    }
}
