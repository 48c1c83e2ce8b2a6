/*
 * Loads teacher details for request id 1005 after an initial 450 ms pause. Debug mode returns
 * MockDataFactory.createPhotoDetailResponse. The normal path posts presetBody, or a body built
 * from userId and schoolId, to /userinfo/teacher. The reply is parsed by parseUserDetail into an
 * Article and reaches the listener when owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.Article;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 /userinfo/teacher
 */
class TeacherInfoFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    final String userId;

    final String schoolId;

    /**
     * 预置 body
     */
    final String presetBody;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     * @param presetBody 预置 body
     */
    TeacherInfoFetcher(ApiClient owner, String presetBody, String userId, String schoolId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.userId = userId;
        this.schoolId = schoolId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // Runs on every call, before the debug check and before checkNetwork, so even a
            // request made with no network costs 450 ms.
            Thread.sleep(450);
            // The debug path skips checkNetwork and handleResponse, and userId and schoolId
            // are not used.
            if (ServerConfig.debugMode) {
                // Added to the earlier pause, the mock reply arrives about 450 + 1500 = 1950 ms
                // after run starts.
                Thread.sleep(1500);
                Article teacherInfo = MockDataFactory.createPhotoDetailResponse();
                owner.listener.onResponse(1005, "-30000", teacherInfo);
            } else {
                if (!owner.checkNetwork(1005)) return;
                String body = presetBody;
                if(TextUtils.isEmpty(presetBody)){
                    body = JsonRequestBuilder.buildUserSchool(userId, schoolId);
                }
                String response =  HttpUtil.post("/userinfo/teacher", "1005", body);

                if (owner.listener == null) return;
                if (!TextUtils.isEmpty(response)) {
                    Article teacherInfo = ResponseParser.parseUserDetail(new JSONObject(response));
                    if (owner.handleResponse(1005, body, teacherInfo))
                        owner.listener.onResponse(1005, "-30000", teacherInfo);
                } else {
                    owner.listener.onResponse(1005, "-30001", "");
                }
            }
        } catch (Exception e) {
            // An interrupt during either sleep raises InterruptedException, which lands here as
            // 1005.
            owner.handleError(e, 1005);
        }
    }
}
