package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.LessonList;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 查询老师群组，接口 1167
 */
class TeacherGroupTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String groupId;

    TeacherGroupTask(ApiClient owner, String presetBody, String groupId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            // When checkNetwork(1167) returns false the task stops here and sends no callback of
            // its own.
            if (!owner.checkNetwork(1167)) return;

            String body = presetBody;
            // A non-empty presetBody is posted as the body unchanged. Only a null or empty one
            // makes the body get built from groupId.
            if (TextUtils.isEmpty(presetBody)) {
                body = JsonRequestBuilder.buildGroupIdRequest(groupId);
            }

            String jsonStr = HttpUtil.post("/im/teachergroup", "1167", body);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    LessonList data = ResponseParser.parseTeacherList(new JSONObject(jsonStr));
                    // The parsed data reaches the listener only if handleResponse accepts it for
                    // this body.
                    if (owner.handleResponse(1167, body, data)) {
                        owner.listener.onResponse(1167, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "" rather than null.
                    owner.listener.onResponse(1167, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1167);
        }
    }
}
