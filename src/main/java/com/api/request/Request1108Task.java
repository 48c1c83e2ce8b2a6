/*
 * Requests a message switch page for a teacher under code 1108 and reports it as a TaskInfo. run
 * checks the network first, then in debug mode reports a mock course detail after one second
 * without posting. A real run posts presetBody or a body built from teacherId, parses with the
 * same parseMsgSwitchPage as code 1106, and reports -30000 only if owner.handleResponse returns
 * true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1108（/message），结果回调给监听器
 */
class Request1108Task implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String teacherId;

    Request1108Task(ApiClient owner, String presetBody, String teacherId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.teacherId = teacherId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1108)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                Object response = com.elraro.mockdata.MockDataFactory.createCourseDetailResponse();
                this.owner.listener.onResponse(1108, "-30000", response);
                return;
            }

            // teacherId is used to build the body only when presetBody is null or empty; a
            // non-empty presetBody wins.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildTeacherIdOnly(this.teacherId);
            }

            String jsonResponse = HttpUtil.post("/message", "1108", requestJson);
            // Without a listener the post still happens, but the reply is neither parsed nor
            // checked.
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    TaskInfo response = ResponseParser.parseMsgSwitchPage(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1108, requestJson, response)) {
                        this.owner.listener.onResponse(1108, "-30000", response);
                    }
                } else {
                    // A null or empty reply gives -30001 with an empty string.
                    this.owner.listener.onResponse(1108, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1108);
        }
    }
}
