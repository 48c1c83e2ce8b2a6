package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.EntryList;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取所有模块的推送设置
 */
class PushSwitchListTask implements Runnable {
    final ApiClient client;

    PushSwitchListTask(ApiClient client) {
        this.client = client;
    }

    /**
     * Fetches every module's push switch with an empty body. Each outcome is reported under
     * request code 1091, and nothing runs after a failed network check.
     */
    @Override
    public void run() {
        try {
            if (!client.checkNetwork(1091)) {
                return;
            }

            String response = HttpUtil.post("/push/getswitchlist", "1091", "");
            if (client.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final EntryList list = ResponseParser.parsePushModels(object);
                    if (client.handleResponse(1091, "", list)) {
                        client.listener.onResponse(1091, "-30000", list);
                    }
                } else {
                    // An empty response gives -30001 with an empty string.
                    client.listener.onResponse(1091, "-30001", "");
                }
            }
        } catch (Exception e) {
            client.handleError(e, 1091);
        }
    }
}
