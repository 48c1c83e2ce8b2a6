package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 1096（/message），结果回调给监听器
 */
class Request1096Task implements Runnable {
    final ApiClient service;
    final String query;
    final String text1;
    final int param1;
    final String text2;
    final String text3;
    final String text4;
    final int param2;
    final String text5;
    final String text6;
    final int param3;
    final String text7;
    final String text8;
    final String text9;
    final String text10;
    final int param4;
    final String text11;

    /**
     * Every argument is stored unchanged and reaches buildPublishMessage in this same order, so
     * any reordering here must be mirrored there.
     */
    Request1096Task(ApiClient service, String query, String text1, int param1, String text2,
                    String text3, String text4, int param2, String text5, String text6,
                    int param3, String text7, String text8, String text9,
                    String text10, int param4, String text11) {
        this.service = service;
        this.query = query;
        this.text1 = text1;
        this.param1 = param1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.param2 = param2;
        this.text5 = text5;
        this.text6 = text6;
        this.param3 = param3;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.param4 = param4;
        this.text11 = text11;
    }

    @Override
    public void run() {
        try {
            if (!this.service.checkNetwork(1096)) {
                return;
            }

            // This task checks ServerConfig.debugMode as well as testMode. When either is set, the
            // task sleeps one second and returns a mock failure entity without posting.
            if (ServerConfig.debugMode || ServerConfig.testMode) {
                Thread.sleep(1000);
                BaseEntity response = MockDataFactory.createFailureResponse();
                this.service.listener.onResponse(1096, "-30000", response);
                return;
            }

            // The fifteen fields are used only when query is null or empty; a non-empty query is
            // posted verbatim.
            String requestJson = query;
            if (TextUtils.isEmpty(query)) {
                requestJson = com.elraro.mockdata.JsonRequestBuilder.buildPublishMessage(text1, param1, text2,
                        text3, text4, param2, text5, text6, param3,
                        text7, text8, text9, text10, param4, text11);
            }

            String jsonResponse = HttpUtil.post("/message", "1096", requestJson);
            if (service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    // Only when handleResponse returns true does the listener get -30000. An empty
                    // body yields -30001 with "".
                    if (service.handleResponse(1096, requestJson, response)) {
                        service.listener.onResponse(1096, "-30000", response);
                    }
                } else {
                    service.listener.onResponse(1096, "-30001", "");
                }
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from a non-JSON body or an interrupted
            // sleep, goes to handleError with 1096.
            service.handleError(e, 1096);
        }
    }
}
