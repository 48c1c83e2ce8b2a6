/*
 * Fetches the teacher group list for interface 1166 by posting an empty body to /im/teachergroup
 * after checkNetwork passes. A non-empty reply is parsed into an AccountInfo and reaches the
 * listener with -30000 only if handleResponse accepts it. An empty reply gives -30001 and any
 * exception goes to handleError. There is no ServerConfig.debugMode branch here.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.AccountInfo;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取老师群组列表，接口 1166
 */
class TeacherGroupListTask implements Runnable {
    final ApiClient owner;

    TeacherGroupListTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1166)) return;

            String jsonStr = HttpUtil.post("/im/teachergroup", "1166", "");

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    AccountInfo data = ResponseParser.parseSchoolInfo(new JSONObject(jsonStr));
                    if (owner.handleResponse(1166, "", data)) {
                        owner.listener.onResponse(1166, "-30000", data);
                    }
                } else {
                    owner.listener.onResponse(1166, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1166);
        }
    }
}
