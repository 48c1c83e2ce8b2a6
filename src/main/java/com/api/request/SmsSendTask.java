package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 短信接口请求（1031）
class SmsSendTask implements Runnable {
    final ApiClient manager;
    final String content;
    final String params;
    final String phone;

    SmsSendTask(ApiClient manager, String params, String phone, String content) {
        this.manager = manager;
        this.params = params;
        this.phone = phone;
        this.content = content;
    }

    /**
     * Same /sms path as 1030, but with a body built from phone and content.
     */
    @Override
    public void run() {
        String param = params;
        try {
            if (manager.checkNetwork(1031)) {
                // phone and content are used only when params is null or empty.
                if (TextUtils.isEmpty(param)) {
                    param = JsonRequestBuilder.buildTransactionCheck(phone, content);
                }
                String result = HttpUtil.post("/sms", "1031", param);
                if (manager.listener != null) {
                    // A null or empty reply is reported as -30001 with an empty string; a parsed
                    // reply reaches the listener as -30000 only if handleResponse returns true.
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        if (manager.handleResponse(1031,
                                param, entity)) {
                            manager.listener.onResponse(1031,
                                    "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1031,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // Also catches the JSONException from a malformed reply.
            manager.handleError(e, 1031);
        }
    }
}
