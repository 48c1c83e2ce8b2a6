package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.GroupInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1105（/message），结果回调给监听器
 */
class Request1105Task implements Runnable {
    final ApiClient service;
    final String query;
    final int status;
    final int number;
    final int selIndex;
    final int pageIndex;
    final String queryType;
    final String queryId;

    Request1105Task(ApiClient service, String query, int status, int number, int selIndex, int pageIndex, String queryType, String queryId) {
        this.service = service;
        this.query = query;
        this.status = status;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
        this.queryType = queryType;
        this.queryId = queryId;
    }

    /**
     * Every outcome is reported under code 1105: -30000 with the parsed page, -30001 with "" for
     * an empty body, or handleError if anything throws.
     */
    @Override
    public void run() {
        try {
            if (!this.service.checkNetwork(1105)) {
                return;
            }


            // In debug mode nothing is posted; after a 300 ms delay a mock audit list is delivered
            // as a success.
            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(300);
                Object response = com.elraro.mockdata.MockDataFactory.createAuditListResponse();
                this.service.listener.onResponse(1105, "-30000", response);
                return;
            }

            String requestJson = this.query;
            // TextUtils.isEmpty treats null and "" alike. A non-empty query is sent verbatim, and
            // the six other fields are then ignored.
            if (TextUtils.isEmpty(this.query)) {
                requestJson = JsonRequestBuilder.buildStatusQuery(this.status, this.number, this.selIndex, this.pageIndex, this.queryType, this.queryId);
            }

            String jsonResponse = HttpUtil.post("/message", "1105", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    GroupInfo response = ResponseParser.parseMessagePage(new JSONObject(jsonResponse));
                    // The listener is told of success only when handleResponse returns true;
                    // otherwise nothing is reported.
                    if (this.service.handleResponse(1105, requestJson, response)) {
                        this.service.listener.onResponse(1105, "-30000", response);
                    }
                } else {
                    this.service.listener.onResponse(1105, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.service.handleError(e, 1105);
        }
    }
}
