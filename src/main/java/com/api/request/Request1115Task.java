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
    final ApiClient service;
    final String query;
    final int msgId;
    final int isPass;

    Request1115Task(ApiClient service, String query, int msgId, int isPass) {
        this.service = service;
        this.query = query;
        this.msgId = msgId;
        this.isPass = isPass;
    }

    @Override
    public void run() {
        try {
            if (!this.service.checkNetwork(1115)) {
                return;
            }


            // Debug mode returns a mock failure entity after one second; no request is sent.
            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                this.service.listener.onResponse(1115, "-30000", response);
                return;
            }

            // msgId and isPass build the body only when query is null or empty.
            String requestJson = this.query;
            if (TextUtils.isEmpty(this.query)) {
                requestJson = JsonRequestBuilder.buildMsgPass(this.msgId, this.isPass);
            }

            String jsonResponse = HttpUtil.post("/message", "1115", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    // Success is reported only when handleResponse returns true. An empty body
                    // becomes -30001 with an empty string.
                    if (this.service.handleResponse(1115, requestJson, response)) {
                        this.service.listener.onResponse(1115, "-30000", response);
                    }
                } else {
                    this.service.listener.onResponse(1115, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.service.handleError(e, 1115);
        }
    }
}
