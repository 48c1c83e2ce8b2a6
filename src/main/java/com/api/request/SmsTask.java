package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TextValue;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 短信接口请求（1030）
class SmsTask implements Runnable {
    final ApiClient manager;

    SmsTask(ApiClient manager) {
        this.manager = manager;
    }

    /**
     * Takes no input: the body is always empty, so every run sends the same request for code 1030.
     */
    @Override
    public void run() {
        try {
            if (manager.checkNetwork(1030)) {
                String result = HttpUtil.post("/sms", "1030",
                        "");
                if (manager.listener != null) {
                    // A null or empty reply is reported as -30001 with an empty string.
                    if (!TextUtils.isEmpty(result)) {
                        TextValue entity = ResponseParser.parseTransactionIndex(
                                new JSONObject(result));
                        // The parsed TextValue reaches the listener as -30000 only when
                        // handleResponse returns true.
                        if (manager.handleResponse(1030,
                                "", entity)) {
                            manager.listener.onResponse(1030,
                                    "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1030,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // JSONException from a malformed reply also ends here.
            manager.handleError(e, 1030);
        }
    }
}
