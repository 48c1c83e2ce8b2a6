package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 1097（/message），结果回调给监听器
 */
class Request1097Task implements Runnable {
    final ApiClient service;
    final String query;
    final String text1;
    final int param1;
    final int param2;
    final String text2;
    final String text3;
    final String text4;
    final int param3;
    final String text5;
    final String text6;
    final int param4;
    final String text7;
    final String text8;
    final String text9;
    final String text10;
    final int param5;
    final String text11;

    /**
     * Arguments are stored unchanged and passed to buildSendMessage in declaration order. Here two
     * ints follow text1, so this order does not match Request1096Task.
     */
    Request1097Task(ApiClient service, String query, String text1, int param1, int param2,
                    String text2, String text3, String text4, int param3,
                    String text5, String text6, int param4, String text7,
                    String text8, String text9, String text10, int param5, String text11) {
        this.service = service;
        this.query = query;
        this.text1 = text1;
        this.param1 = param1;
        this.param2 = param2;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.param3 = param3;
        this.text5 = text5;
        this.text6 = text6;
        this.param4 = param4;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.param5 = param5;
        this.text11 = text11;
    }

    @Override
    public void run() {
        try {
            if (!this.service.checkNetwork(1097)) {
                return;
            }


            // When debugMode is set, the task sleeps one second and returns a mock failure entity
            // without posting.
            if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                BaseEntity response = MockDataFactory.createFailureResponse();
                this.service.listener.onResponse(1097, "-30000", response);
                return;
            }

            // The sixteen fields are used only when query is null or empty; a non-empty query is
            // posted verbatim.
            String requestJson = this.query;
            if (TextUtils.isEmpty(this.query)) {
                requestJson = JsonRequestBuilder.buildSendMessage(text1, param1, param2, text2,
                        text3, text4, param3, text5, text6, param4, text7, text8, text9,
                        text10, param5, text11);
            }

            String jsonResponse = HttpUtil.post("/message", "1097", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    // The listener gets -30000 only if handleResponse returns true. An empty body
                    // yields -30001 with "".
                    if (this.service.handleResponse(1097, requestJson, response)) {
                        this.service.listener.onResponse(1097, "-30000", response);
                    }
                } else {
                    this.service.listener.onResponse(1097, "-30001", "");
                }
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from a non-JSON body or an interrupted
            // sleep, goes to handleError with 1097.
            this.service.handleError(e, 1097);
        }
    }
}
