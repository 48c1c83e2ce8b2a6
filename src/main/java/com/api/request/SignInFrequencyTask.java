package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.PageRequest;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 获取签到频率
 */
class SignInFrequencyTask implements Runnable {
    final ApiClient client;

    SignInFrequencyTask(ApiClient client) {
        this.client = client;
    }

    /**
     * Posts an empty body to /signin/frequency. All callbacks and errors use request code 1209.
     */
    @Override
    public void run() {
        try {
            if (!client.checkNetwork(1209)) {
                return;
            }

            if (ServerConfig.debugMode) {
                // The debug reply is the same child-list mock BabySignInListTask sends, and it
                // goes out without delay.
                client.listener.onResponse(1209, "-30000", MockDataFactory.createChildListResponse());
            } else {

                String response = HttpUtil.post("/signin/frequency", "1209", "");
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final PageRequest list = ResponseParser.parseFrequency(object);
                        // handleResponse gets an empty body, matching what was posted.
                        if (client.handleResponse(1209, "", list)) {
                            client.listener.onResponse(1209, "-30000", list);
                        }
                    } else {
                        client.listener.onResponse(1209, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            client.handleError(e, 1209);
        }
    }
}
