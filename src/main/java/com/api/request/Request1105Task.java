/*
 * Fetches a page of messages filtered by status and query under code 1105 and hands back a
 * GroupInfo. run calls owner.checkNetwork(1105) first. In debug mode it waits 300 ms and reports a
 * mock audit list declared only as Object, whereas a real reply is parsed by parseMessagePage into
 * a GroupInfo.
 */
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
    final ApiClient owner;
    final String presetBody;
    final int status;
    final int number;
    final int selIndex;
    final int pageIndex;
    final String queryType;
    final String queryId;

    /**
     * All eight arguments are stored unchanged; number, selIndex and pageIndex are passed through
     * as ints with no range check here.
     */
    Request1105Task(ApiClient owner, String presetBody, int status, int number, int selIndex, int pageIndex, String queryType, String queryId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.status = status;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
        this.queryType = queryType;
        this.queryId = queryId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1105)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(300);
                Object response = com.elraro.mockdata.MockDataFactory.createAuditListResponse();
                this.owner.listener.onResponse(1105, "-30000", response);
                return;
            }

            String requestJson = this.presetBody;
            // TextUtils.isEmpty treats null and "" alike. A non-empty presetBody is sent verbatim,
            // and the six other fields are then ignored.
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildStatusQuery(this.status, this.number, this.selIndex, this.pageIndex, this.queryType, this.queryId);
            }

            String jsonResponse = HttpUtil.post("/message", "1105", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    // This is the same parser the 1109 task uses, so both codes yield a GroupInfo
                    // page.
                    GroupInfo response = ResponseParser.parseMessagePage(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1105, requestJson, response)) {
                        this.owner.listener.onResponse(1105, "-30000", response);
                    }
                } else {
                    // A null or empty reply gives -30001 with an empty string.
                    this.owner.listener.onResponse(1105, "-30001", "");
                }
            }
        } catch (Exception e) {
            // A malformed reply's JSONException is caught here too and reported under 1105.
            this.owner.handleError(e, 1105);
        }
    }
}
