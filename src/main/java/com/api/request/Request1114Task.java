package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 请求 1114（/message），无网络或失败时把两个 id 拼接后一并回调给监听器
 */
class Request1114Task implements Runnable {
    /**
     * id1 and id2 are joined as decimal text with no separator, and that same string tags every
     * outcome. For example, id1 12 and id2 3 give "123".
     */
    final int id1;
    final int id2;
    final ApiClient service;
    final String query;
    final String text;

    Request1114Task(ApiClient service, int id1, int id2, String query, String text) {
        this.service = service;
        this.id1 = id1;
        this.id2 = id2;
        this.query = query;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            // The network is checked here rather than through checkNetwork, so the -30006 callback
            // can carry the joined ids.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (this.service.listener != null) {
                    this.service.listener.onResponse(1114, "-30006", "" + this.id1 + this.id2);
                }
                return;
            }

            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                response.setImageUrl("" + this.id1 + this.id2);
                this.service.listener.onResponse(1114, "-30000", response);
                return;
            }

            String requestJson = this.query;
            if (TextUtils.isEmpty(this.query)) {
                // text, id1 and id2 build the body only when query is null or empty.
                requestJson = JsonRequestBuilder.buildTeacherSwitch(this.text, this.id1, this.id2);
            }

            String jsonResponse = HttpUtil.post("/message", "1114", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    response.setImageUrl("" + this.id1 + this.id2);
                    if (this.service.handleResponse(1114, requestJson, response)) {
                        this.service.listener.onResponse(1114, "-30000", response);
                    }
                } else {
                    this.service.listener.onResponse(1114, "-30001", "" + this.id1 + this.id2);
                }
            }
        } catch (Exception e) {
            // Exceptions go to handleErrorWithData with the joined ids, matching the -30001 and
            // -30006 callbacks.
            this.service.handleErrorWithData(e, 1114, "" + this.id1 + this.id2);
        }
    }
}
