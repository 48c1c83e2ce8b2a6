/*
 * Requests the sign-in frequency as request 1209 by posting an empty body to "/signin/frequency",
 * parsing the reply into a PageRequest and passing it through owner.handleResponse to the
 * listener. After owner.checkNetwork, debug mode replies at once with the mock child list, a
 * different type from the network result. An empty reply gives -30001, and any exception goes to
 * owner.handleError with 1209.
 */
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
    final ApiClient owner;

    SignInFrequencyTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1209)) {
                return;
            }

            if (ServerConfig.debugMode) {
                owner.listener.onResponse(1209, "-30000", MockDataFactory.createChildListResponse());
            } else {

                String response = HttpUtil.post("/signin/frequency", "1209", "");
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final PageRequest list = ResponseParser.parseFrequency(object);
                        // handleResponse receives an empty string as the body, matching the empty
                        // post.
                        if (owner.handleResponse(1209, "", list)) {
                            owner.listener.onResponse(1209, "-30000", list);
                        }
                    } else {
                        owner.listener.onResponse(1209, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1209);
        }
    }
}
