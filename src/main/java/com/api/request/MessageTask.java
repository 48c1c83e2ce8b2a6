package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取消息
 */
class MessageTask implements Runnable {
    final ApiClient client;
    final String query;
    final int msgType;

    MessageTask(ApiClient client, String query, int msgType) {
        this.client = client;
        this.query = query;
        this.msgType = msgType;
    }

    /**
     * There is no debug-mode branch, so the body goes to /message under request code 1027 once the
     * network check passes.
     */
    @Override
    public void run() {
        try {
            if (!client.checkNetwork(1027)) {
                return;
            }

            String postBody = query;
            if (TextUtils.isEmpty(query)) {
                // Only an empty or null query is replaced by one built from day.
                postBody = JsonRequestBuilder.buildMsgType(msgType);
            }

            String response = HttpUtil.post("/message", "1027", postBody);
            if (client.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final BaseEntity baseMessage = ResponseParser.parseSmsMessage(object);

                    // Success reaches the listener only when handleResponse returns true. An empty
                    // response gives -30001 with an empty string.
                    if (client.handleResponse(1027, postBody, baseMessage)) {
                        client.listener.onResponse(1027, "-30000", baseMessage);
                    }
                } else {
                    client.listener.onResponse(1027, "-30001", "");
                }
            }
        } catch (Exception e) {
            client.handleError(e, 1027);
        }
    }
}
