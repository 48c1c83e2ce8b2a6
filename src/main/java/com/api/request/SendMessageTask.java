package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 消息接口请求（1194）
class SendMessageTask implements Runnable {
    final ApiClient manager;
    final String params;
    final int userId;
    final String title;
    final String content;
    final String extra;

    SendMessageTask(ApiClient manager, String params, int userId, String title, String content, String extra) {
        this.manager = manager;
        this.params = params;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.extra = extra;
    }

    /**
     * Every outcome is reported through manager under code 1194; nothing is returned or thrown to
     * the caller.
     */
    @Override
    public void run() {
        String param = params;
        try {
            if (manager.checkNetwork(1194)) {
                // A non-empty params is posted as is, so userId, title, content and extra are used
                // only when params is null or empty.
                if (TextUtils.isEmpty(param)) {
                    param = JsonRequestBuilder.buildVersionImage(userId, title, content, extra);
                }
                String result = HttpUtil.post("/message", "1194", param);
                if (manager.listener != null) {
                    // A null or empty reply is not parsed; it is reported as -30001 with an empty
                    // string.
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseVersionOnly(
                                new JSONObject(result));
                        // The entity reaches the listener as -30000 only when handleResponse
                        // returns true.
                        if (manager.handleResponse(1194, param, entity)) {
                            manager.listener.onResponse(1194,
                                    "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1194,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // This also catches the JSONException thrown when the reply is not a JSON object.
            manager.handleError(e, 1194);
        }
    }
}
