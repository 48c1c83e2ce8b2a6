/*
 * Loads school details for request id 1061, either as mock data in debug mode or by posting to
 * /school/info. On the network path the body is presetBody or one built from schoolId. The reply
 * is parsed by parseTeacherInfo into a Group, and the listener gets it only after
 * owner.handleResponse agrees.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.Group;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 /school/info
 */
class SchoolInfoFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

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
    SchoolInfoFetcher(ApiClient owner, String presetBody, String schoolId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.schoolId = schoolId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // Debug mode takes the mock path only when a listener is set. With debugMode true and
            // no listener, the code falls through to the real request, which still posts and then
            // returns at the listener check.
            if (ServerConfig.debugMode && owner.listener != null) {
                // Waits 1000 ms, then returns mock data without checkNetwork or handleResponse;
                // schoolId is unused here.
                Thread.sleep(1000);
                Group schoolDetailsWrapper = MockDataFactory.createTeacherHomeResponse();
                owner.listener.onResponse(1061, "-30000", schoolDetailsWrapper);
            } else {
                if (!owner.checkNetwork(1061)) return;

                String body = presetBody;
                if(TextUtils.isEmpty(presetBody)){
                    body = JsonRequestBuilder.buildSchoolId(schoolId);
                }

                String response =  HttpUtil.post("/school/info", "1061", body);
                if (owner.listener == null) return;
                if (!TextUtils.isEmpty(response)) {
                    Group schoolDetailsWrapper = ResponseParser.parseTeacherInfo(new JSONObject(response));
                    if (owner.handleResponse(1061, body, schoolDetailsWrapper))
                        owner.listener.onResponse(1061, "-30000", schoolDetailsWrapper);
                } else {
                    owner.listener.onResponse(1061, "-30001", "");
                }
            }
        } catch (Exception e) {
            // An interrupted Thread.sleep is also caught here and reported as id 1061.
            owner.handleError(e, 1061);
        }
    }
}
