/*
 * Posts an empty body to /sms under code 1030 once checkNetwork(1030) allows it. A non-empty reply
 * is parsed with parseTransactionIndex into a TextValue, which reaches the listener with -30000 if
 * handleResponse returns true. An empty reply sends -30001 with an empty string, and exceptions go
 * to handleError with 1030.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TextValue;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 短信接口请求（1030）
class SmsTask implements Runnable {
    final ApiClient owner;

    SmsTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.checkNetwork(1030)) {
                String result = HttpUtil.post("/sms", "1030",
                        "");
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        TextValue entity = ResponseParser.parseTransactionIndex(
                                new JSONObject(result));
                        // There is no body to pass, so handleResponse gets an empty string.
                        if (owner.handleResponse(1030,
                                "", entity)) {
                            owner.listener.onResponse(1030,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1030,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1030);
        }
    }
}
