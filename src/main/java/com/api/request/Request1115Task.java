/*
 * Sends a message id with an isPass value under code 1115. run stops if owner.checkNetwork(1115)
 * refuses, and in debug mode reports a mock failure entity after one second without posting.
 * Otherwise it posts presetBody or the body built from msgId and isPass, parses the reply with
 * parseSmsMessage, and calls the listener with -30000 only when owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1115（/message），结果回调给监听器
 */
class Request1115Task implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int msgId;
    final int isPass;

    /**
     * msgId and isPass are stored as given; no range is checked here, so any int reaches the body
     * builder.
     */
    Request1115Task(ApiClient owner, String presetBody, int msgId, int isPass) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.msgId = msgId;
        this.isPass = isPass;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1115)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                this.owner.listener.onResponse(1115, "-30000", response);
                return;
            }

            // msgId and isPass build the body only when presetBody is null or empty.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildMsgPass(this.msgId, this.isPass);
            }

            String jsonResponse = HttpUtil.post("/message", "1115", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1115, requestJson, response)) {
                        this.owner.listener.onResponse(1115, "-30000", response);
                    }
                } else {
                    // A null or empty reply gives -30001 with an empty string and no id.
                    this.owner.listener.onResponse(1115, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1115);
        }
    }
}
