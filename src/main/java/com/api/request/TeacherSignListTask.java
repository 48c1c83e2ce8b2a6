/*
 * Fetches the teacher sign-in list for one school as request 1228, posting a body built from
 * schoolId, or a preset one, to "/signin/getteachersignlist". It uses the same code, endpoint and
 * parser as CachedTeacherSignListTask but keeps no cache and takes no paging values. The parsed
 * SectionGroup goes through owner.handleResponse to the listener. An empty reply gives -30001, and
 * exceptions go to owner.handleError with 1228.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionGroup;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取教师签到列表
 * 根据班级查询
 */
class TeacherSignListTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String schoolId;

    TeacherSignListTask(ApiClient owner, String presetBody, String schoolId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.schoolId = schoolId;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1228)) {
                return;
            }

            String postBody = presetBody;
            if (TextUtils.isEmpty(presetBody)) {
                // Only an empty or null presetBody is replaced by one built from schoolId.
                postBody = JsonRequestBuilder.buildSchoolId(schoolId);
            }

            String response = HttpUtil.post("/signin/getteachersignlist", "1228", postBody);
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final SectionGroup members = ResponseParser.parseTeacherSignInPage(object);
                    // Both teacher list tasks report under 1228, so the listener cannot tell their
                    // results apart by code.
                    if (owner.handleResponse(1228, postBody, members)) {
                        owner.listener.onResponse(1228, "-30000", members);
                    }
                } else {
                    owner.listener.onResponse(1228, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1228);
        }
    }
}
