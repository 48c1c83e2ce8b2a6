/*
 * Sends a teacher profile request for interface 1006 to /userinfo/teacher, with the body built
 * from the presence string unless presetBody is non-empty. After checkNetwork passes, debug mode
 * waits 500 ms and returns a mock from createFailureResponse under -30000. Otherwise a non-empty
 * reply is parsed into a TaskWrapper and delivered with -30000 only if handleResponse accepts it
 * for the posted body. An empty reply gives -30001 and exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 老师信息，接口 1006
 */
class TeacherProfileTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String presence;

    TeacherProfileTask(ApiClient owner, String presetBody, String presence) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.presence = presence;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1006)) return;

            if (ServerConfig.debugMode) {
                Thread.sleep(500);
                BaseEntity mock = MockDataFactory.createFailureResponse();
                owner.listener.onResponse(1006, "-30000", mock);
                return;
            }

            String body = presetBody;
            if (TextUtils.isEmpty(presetBody)) {
                // Only when presetBody is null or empty is the body built from presence.
                body = JsonRequestBuilder.buildTeacherProfile(presence);
            }

            // Path and parser match interface 1007, so a listener gets the same TaskWrapper type
            // from both and can tell them apart only by the code 1006.
            String jsonStr = HttpUtil.post("/userinfo/teacher", "1006", body);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    TaskWrapper data = ResponseParser.parseTaskScore(new JSONObject(jsonStr));
                    if (owner.handleResponse(1006, body, data)) {
                        owner.listener.onResponse(1006, "-30000", data);
                    }
                } else {
                    owner.listener.onResponse(1006, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1006);
        }
    }
}
