/*
 * Requests a count under code 1169 with a body built by buildMsgTypeList, which takes no
 * arguments, and reports the reply parsed by parseUnreadCount as ParamValues. Once
 * owner.checkNetwork(1169) passes, the post always happens.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ParamValues;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1169（/message），结果回调给监听器
 */
class Request1169Task implements Runnable {
    final ApiClient owner;

    Request1169Task(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1169)) {
                return;
            }

            // The body is always built here; there is no presetBody override and no debug branch.
            String requestJson = JsonRequestBuilder.buildMsgTypeList();

            String jsonResponse = HttpUtil.post("/message", "1169", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    ParamValues response = ResponseParser.parseUnreadCount(new JSONObject(jsonResponse));
                    // handleResponse is given an empty string, not the requestJson that was
                    // actually posted.
                    if (this.owner.handleResponse(1169, "", response)) {
                        this.owner.listener.onResponse(1169, "-30000", response);
                    }
                } else {
                    // An empty or null reply is reported as -30001 with empty data.
                    this.owner.listener.onResponse(1169, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1169);
        }
    }
}
