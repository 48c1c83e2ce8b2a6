/*
 * Posts a message request under code 1196 to /message, the path that 1194 and 1195 also use, and
 * reports the result through owner. After checkNetwork(1196), a non-empty reply is parsed by
 * parseSmsMessage into a BaseEntity and forwarded with -30000 when handleResponse returns true. An
 * empty reply forwards -30001 and an empty string, and exceptions go to handleError with 1196.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 消息接口请求（1196）
class MessageTask2 implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String startDate;

    MessageTask2(ApiClient owner, String presetBody, String startDate) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.startDate = startDate;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1196)) {
                // startDate is used to build the body only when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildStartDate(startDate);
                }
                String result = HttpUtil.post("/message", "1196", body);
                // With no listener the request is still sent, but its reply is discarded and
                // handleResponse is not called.
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        if (owner.handleResponse(1196, body, entity)) {
                            owner.listener.onResponse(1196,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1196,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1196);
        }
    }
}
