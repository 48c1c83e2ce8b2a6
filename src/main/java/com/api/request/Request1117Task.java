/*
 * Requests data for a reqType under code 1117 and reports the reply, parsed by
 * parseMenuAndClasses, as an EntryList2. run checks the network through owner.checkNetwork first.
 * In debug mode it waits one second and reports a mock object from createMenuAndClassesResponse
 * instead of posting. A real run posts presetBody or a body built from reqType and calls the
 * listener only when owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.EntryList2;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1117（/message），结果回调给监听器
 */
class Request1117Task implements Runnable {
    final int reqType;
    final ApiClient owner;
    final String presetBody;

    /**
     * The constructor takes presetBody before reqType, whereas Request1098Task and Request1113Task
     * take their int first.
     */
    Request1117Task(ApiClient owner, String presetBody, int reqType) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.reqType = reqType;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1117)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                Object response = com.elraro.mockdata.MockDataFactory.createMenuAndClassesResponse();
                this.owner.listener.onResponse(1117, "-30000", response);
                return;
            }

            // reqType feeds buildReqType only when presetBody is null or empty; a non-empty
            // presetBody is sent unchanged.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildReqType(this.reqType);
            }

            String jsonResponse = HttpUtil.post("/message", "1117", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    // handleResponse gets the posted requestJson, so with a presetBody it sees
                    // that text rather than one built from reqType.
                    EntryList2 response = ResponseParser.parseMenuAndClasses(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1117, requestJson, response)) {
                        this.owner.listener.onResponse(1117, "-30000", response);
                    }
                } else {
                    // A null or empty reply gives -30001 with an empty string.
                    this.owner.listener.onResponse(1117, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1117);
        }
    }
}
