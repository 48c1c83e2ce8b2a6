/*
 * Sends a message query built from message id, user id, user type and byOrSchId to the message
 * path and reports the BaseEntity from parseSmsMessage. In debug mode it skips the network and
 * reports a mock result at once, without the delay the fetch and video tasks add. Otherwise it
 * follows the shared path: body choice, post, listener check, parse, handleResponse filter,
 * callback.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * Runnable for request code 1135 that queries messages by msgId, userId, userType and byOrSchId.
 */
class MessageQueryTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int msgId;
    final String userId;
    final int userType;
    final String byOrSchId;

    MessageQueryTask(ApiClient owner, String presetBody, int msgId, String userId, int userType, String byOrSchId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.msgId = msgId;
        this.userId = userId;
        this.userType = userType;
        this.byOrSchId = byOrSchId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1135)) {
                return;
            }
            if (ServerConfig.debugMode) {
                // This branch never calls handleResponse, so mock results bypass the owner's
                // filter.
                this.owner.listener.onResponse(1135, "-30000", MockDataFactory.createFailureResponse());
                return;
            }
            String jsonString = this.presetBody;
            // A non-empty presetBody is sent as is, and the four query fields are then ignored.
            if (TextUtils.isEmpty(this.presetBody)) {
                jsonString = JsonRequestBuilder.buildMsgUserType(this.msgId, this.userId, this.userType, this.byOrSchId);
            }
            // The fetch (1104) and batch (1188) tasks post to this path too; the header "1135" is
            // what separates this query from them.
            String response = HttpUtil.post("/message", "1135", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                BaseEntity result = ResponseParser.parseSmsMessage(jsonObject);
                if (this.owner.handleResponse(1135, jsonString, result)) {
                    this.owner.listener.onResponse(1135, "-30000", result);
                }
            } else {
                this.owner.listener.onResponse(1135, "-30001", "");
            }
        } catch (Exception e) {
            // Exceptions from the mock factory, the post or the parser all arrive here under 1135.
            this.owner.handleError(e, 1135);
        }
    }
}
