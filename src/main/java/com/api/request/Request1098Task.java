/*
 * Sends a message-id request under code 1098 and tags the reported entity with that id. run checks
 * the network, then either returns a mock entity in debug mode or posts presetBody or a body built
 * from msgId. Both the mock and the parsed reply get msgId as decimal text through setImageUrl, so
 * the listener can match a reply to its message; empty replies and errors carry no id.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1098（/message），结果回调给监听器
 */
class Request1098Task implements Runnable {
    final int msgId;
    final ApiClient owner;
    final String presetBody;

    Request1098Task(ApiClient owner, int msgId, String presetBody) {
        this.owner = owner;
        this.msgId = msgId;
        this.presetBody = presetBody;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1098)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                response.setImageUrl("" + this.msgId);
                this.owner.listener.onResponse(1098, "-30000", response);
                return;
            }

            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // The body is built from the id alone, and only when presetBody is null or empty.
                requestJson = JsonRequestBuilder.buildMsgIdOnly(this.msgId);
            }

            String jsonResponse = HttpUtil.post("/message", "1098", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    // The tag is set before handleResponse, so it is present there too; for
                    // example msgId 42 is stored as "42".
                    response.setImageUrl("" + this.msgId);
                    if (this.owner.handleResponse(1098, requestJson, response)) {
                        this.owner.listener.onResponse(1098, "-30000", response);
                    }
                } else {
                    this.owner.listener.onResponse(1098, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1098);
        }
    }
}
