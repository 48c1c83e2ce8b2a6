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
    final String overrideId;
    final String rawParam;

    TeacherGroupTask(ApiClient owner, String overrideId, String rawParam) {
        this.owner = owner;
        this.overrideId = overrideId;
        this.rawParam = rawParam;
    }

    @Override
    public void run() {
        try {
            // When checkNetwork(1167) returns false the task stops here and sends no callback of
            // its own.
            if (!owner.checkNetwork(1167)) return;

            String id = overrideId;
            // A non-empty overrideId is posted as the body unchanged. Only a null or empty one
            // makes the body get built from rawParam.
            if (TextUtils.isEmpty(overrideId)) {
                id = JsonRequestBuilder.buildGroupIdRequest(rawParam);
            }

            String jsonStr = HttpUtil.post("/im/teachergroup", "1167", id);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    LessonList data = ResponseParser.parseTeacherList(new JSONObject(jsonStr));
                    // The parsed data reaches the listener only if handleResponse accepts it for
                    // this id.
                    if (owner.handleResponse(1167, id, data)) {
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
