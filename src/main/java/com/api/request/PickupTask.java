/*
 * Sends a pickup request for interface 1077 to /pickup/2.6. After checkNetwork passes, debug mode
 * waits 800 ms and hands the listener a mock from createFailureResponse, still under code -30000.
 * Otherwise the body is presetBody or, when that is null or empty, one built from the child,
 * class, user, grade and school ids plus img. A non-empty reply is parsed into a BaseEntity and
 * forwarded with -30000 only if handleResponse accepts it. An empty reply gives -30001 and
 * exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求接送，接口 1077
 */
class PickupTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String childId;
    final String classId;
    final String userId;
    final String gradeId;
    final String schoolId;
    final String img;

    PickupTask(ApiClient owner, String presetBody, String childId, String classId, String userId,
               String gradeId, String schoolId, String img) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.childId = childId;
        this.classId = classId;
        this.userId = userId;
        this.gradeId = gradeId;
        this.schoolId = schoolId;
        this.img = img;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1077)) return;

            if (ServerConfig.debugMode) {
                Thread.sleep(800);
                BaseEntity mock = MockDataFactory.createFailureResponse();
                if (owner.listener != null) {
                    owner.listener.onResponse(1077, "-30000", mock);
                }
                return;
            }

            String body = presetBody;
            // All six raw params are used only when presetBody is null or empty. Otherwise they
            // are ignored.
            if (TextUtils.isEmpty(presetBody)) {
                body = JsonRequestBuilder.buildPickupRequest(childId, classId, userId, gradeId, schoolId, img);
            }

            String jsonStr = HttpUtil.post("/pickup/2.6", "1077", body);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    BaseEntity data = ResponseParser.parseSmsMessage(new JSONObject(jsonStr));
                    // handleResponse receives the posted body, whether it is the built request or
                    // the preset text, so both paths are checked against what was actually sent.
                    if (owner.handleResponse(1077, body, data)) {
                        owner.listener.onResponse(1077, "-30000", data);
                    }
                } else {
                    owner.listener.onResponse(1077, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1077);
        }
    }
}
