package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 请求 1113（/message），无网络或失败时把 id 一并回调给监听器
 */
class Request1113Task implements Runnable {
    final int switchState;
    final ApiClient service;
    final String query;

    Request1113Task(ApiClient service, int switchState, String query) {
        this.service = service;
        this.switchState = switchState;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            // This task checks the network itself rather than calling checkNetwork. The -30006
            // callback carries switchState as text, so the listener learns which item was not sent.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (this.service.listener != null) {
                    this.service.listener.onResponse(1113, "-30006", "" + this.switchState);
                }
                return;
            }

            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                response.setImageUrl("" + this.switchState);
                this.service.listener.onResponse(1113, "-30000", response);
                return;
            }

            String requestJson = this.query;
            if (TextUtils.isEmpty(this.query)) {
                requestJson = JsonRequestBuilder.buildSwitchOnly(this.switchState);
            }

            String jsonResponse = HttpUtil.post("/message", "1113", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    // switchState is put on the response as text before handleResponse, so both
                    // handleResponse and the listener see it.
                    response.setImageUrl("" + this.switchState);
                    if (this.service.handleResponse(1113, requestJson, response)) {
                        this.service.listener.onResponse(1113, "-30000", response);
                    }
                } else {
                    // For an empty body, -30001 also carries switchState here rather than an empty
                    // string.
                    this.service.listener.onResponse(1113, "-30001", "" + this.switchState);
                }
            }
        } catch (Exception e) {
            // Exceptions go to handleErrorWithData with switchState, so failures also name the item.
            this.service.handleErrorWithData(e, 1113, "" + this.switchState);
        }
    }
}
