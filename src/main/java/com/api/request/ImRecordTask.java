/*
 * Sends a user and group pair to the im record path under code 1158 without notifying any
 * listener. Unlike the other tasks, it checks connectivity through PhotoUtils on the application
 * instance, and its failures are only printed.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

class ImRecordTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String userId;
    final String groupId;

    ImRecordTask(ApiClient owner, String presetBody, String userId, String groupId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.userId = userId;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            // owner.checkNetwork is not used here, so when offline the task returns without
            // anything reaching the owner.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                jsonString = JsonRequestBuilder.buildUserGroup(this.userId, this.groupId);
            }
            String response = HttpUtil.post("/im/record", "1158", jsonString);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            BaseEntity result = ResponseParser.parseSmsMessage(jsonObject);
            // The boolean from handleResponse is dropped; the call is made only for its effect on
            // the owner.
            this.owner.handleResponse(1158, jsonString, result);
        } catch (Exception e) {
            // Exceptions stop here and never reach owner.handleError.
            e.printStackTrace();
        }
    }
}
