/*
 * Fetches a page under code 1107 with no arguments. After owner.checkNetwork(1107) passes, debug
 * mode reports a mock review user list after one second. Otherwise an empty body is posted to
 * /message and the reply is parsed by parseAuditSetPage into an ExerciseInfo.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExerciseInfo;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1107（/message），结果回调给监听器
 */
class Request1107Task implements Runnable {
    final ApiClient owner;

    Request1107Task(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1107)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                Object response = com.elraro.mockdata.MockDataFactory.createReviewUserListResponse();
                this.owner.listener.onResponse(1107, "-30000", response);
                return;
            }

            String jsonResponse = HttpUtil.post("/message", "1107", "");
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    ExerciseInfo response = ResponseParser.parseAuditSetPage(new JSONObject(jsonResponse));
                    // handleResponse receives an empty request string because no body is ever
                    // built for this code.
                    if (this.owner.handleResponse(1107, "", response)) {
                        this.owner.listener.onResponse(1107, "-30000", response);
                    }
                } else {
                    // A null or empty reply gives -30001 with empty data.
                    this.owner.listener.onResponse(1107, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1107);
        }
    }
}
