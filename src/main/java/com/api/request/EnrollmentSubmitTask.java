/*
 * Posts a Baby record to the enrollment path under code 1143, with a body from buildTrimmedContent
 * unless presetBody is non-empty, and reports the BaseEntity from parseBabyId. Apart from the
 * code, it matches EnrollmentAddTask step for step. The two differ only in the header value and in
 * the code that listeners receive.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.Baby;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class EnrollmentSubmitTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final Baby enrollment;

    EnrollmentSubmitTask(ApiClient owner, String presetBody, Baby enrollment) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.enrollment = enrollment;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1143)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                jsonString = JsonRequestBuilder.buildTrimmedContent(this.enrollment);
            }
            String response = HttpUtil.post("/enrollment", "1143", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                BaseEntity result = ResponseParser.parseBabyId(jsonObject);
                // The result reaches the listener only if handleResponse returns true for code
                // 1143 and this body.
                if (this.owner.handleResponse(1143, jsonString, result)) {
                    this.owner.listener.onResponse(1143, "-30000", result);
                }
            } else {
                this.owner.listener.onResponse(1143, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1143);
        }
    }
}
