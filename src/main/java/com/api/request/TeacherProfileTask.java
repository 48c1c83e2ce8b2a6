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
    final String overrideId;
    final String rawParam;

    TeacherProfileTask(ApiClient owner, String id, String param) {
        this.owner = owner;
        this.overrideId = id;
        this.rawParam = param;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1006)) return;

            // In debug mode the listener gets the failure mock under -30000 after 500 ms. No body
            // is built and nothing is posted.
            if (ServerConfig.debugMode) {
                Thread.sleep(500);
                BaseEntity mock = MockDataFactory.createFailureResponse();
                owner.listener.onResponse(1006, "-30000", mock);
                return;
            }

            String id = overrideId;
            if (TextUtils.isEmpty(overrideId)) {
                // Only when overrideId is null or empty is the body built from rawParam.
                id = JsonRequestBuilder.buildTeacherProfile(rawParam);
            }

            // Same path as interface 1007. The interface argument tells the two apart, and both
            // replies are parsed by parseTaskScore.
            String jsonStr = HttpUtil.post("/userinfo/teacher", "1006", id);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    TaskWrapper data = ResponseParser.parseTaskScore(new JSONObject(jsonStr));
                    // Data reaches the listener only if handleResponse accepts it.
                    if (owner.handleResponse(1006, id, data)) {
                        owner.listener.onResponse(1006, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "".
                    owner.listener.onResponse(1006, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1006);
        }
    }
}
