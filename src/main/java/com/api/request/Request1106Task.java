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
    final ApiClient service;
    final String query;
    final String queryType;
    final String queryId;

    Request1106Task(ApiClient service, String query, String queryType, String queryId) {
        this.service = service;
        this.query = query;
        this.queryType = queryType;
        this.queryId = queryId;
    }

    @Override
    public void run() {
        try {
            if (!this.service.checkNetwork(1106)) {
                return;
            }


            // In debug mode the listener gets a mock failure entity after one second. The real
            // path yields a TaskInfo, so the listener receives a different type in each mode.
            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                this.service.listener.onResponse(1106, "-30000", response);
                return;
            }

            // queryType and queryId build the body only when query is null or empty; a non-empty
            // query is posted unchanged.
            String requestJson = this.query;
            if (TextUtils.isEmpty(this.query)) {
                requestJson = JsonRequestBuilder.buildQueryTypeId(this.queryType, this.queryId);
            }

            String jsonResponse = HttpUtil.post("/message", "1106", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    TaskInfo response = ResponseParser.parseMsgSwitchPage(new JSONObject(jsonResponse));
                    // The listener hears of success only if handleResponse returns true; otherwise
                    // nothing is reported for this reply.
                    if (this.service.handleResponse(1106, requestJson, response)) {
                        this.service.listener.onResponse(1106, "-30000", response);
                    }
                } else {
                    this.service.listener.onResponse(1106, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.service.handleError(e, 1106);
        }
    }
}
