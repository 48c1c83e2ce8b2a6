/*
 * Requests a message switch page for a query type and id under code 1106. run stops if
 * owner.checkNetwork(1106) refuses. In debug mode it sleeps one second and reports a mock failure
 * entity instead of posting. Otherwise it posts to /message, parses the reply with
 * parseMsgSwitchPage into a TaskInfo, and passes it to the listener only when owner.handleResponse
 * returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TaskInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1106（/message），结果回调给监听器
 */
class Request1106Task implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String queryType;
    final String queryId;

    Request1106Task(ApiClient owner, String presetBody, String queryType, String queryId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.queryType = queryType;
        this.queryId = queryId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1106)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                this.owner.listener.onResponse(1106, "-30000", response);
                return;
            }

            // queryType and queryId build the body only when presetBody is null or empty; a
            // non-empty presetBody is posted unchanged.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildQueryTypeId(this.queryType, this.queryId);
            }

            String jsonResponse = HttpUtil.post("/message", "1106", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    // This task shares parseMsgSwitchPage with the 1108 task, so both report a
                    // TaskInfo.
                    TaskInfo response = ResponseParser.parseMsgSwitchPage(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1106, requestJson, response)) {
                        this.owner.listener.onResponse(1106, "-30000", response);
                    }
                } else {
                    // A null or empty reply is reported as -30001 with an empty string.
                    this.owner.listener.onResponse(1106, "-30001", "");
                }
            }
        } catch (Exception e) {
            // Exceptions, including JSON parse failures, are reported with code 1106 only.
            this.owner.handleError(e, 1106);
        }
    }
}
