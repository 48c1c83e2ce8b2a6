/*
 * Runs the 1181 request and reports its outcome only through owner's listener. Once
 * checkNetwork(1181) returns true, debug mode sleeps one second and delivers a mock entity with
 * -30000. Otherwise the body is posted to /auditing, a non-empty reply is parsed into a TaskInfo
 * and forwarded with -30000 if handleResponse returns true, and an empty reply sends -30001 with
 * an empty string. Exceptions go to handleError with 1181.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

// 审核详情请求（1181），调试模式下返回模拟数据
class AuditingDetailTask implements Runnable {
    final ApiClient owner;
    final String teacherId;
    final String presetBody;

    AuditingDetailTask(ApiClient owner, String presetBody, String teacherId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.teacherId = teacherId;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1181)) {
                if (ServerConfig.debugMode) {
                    // If the thread is interrupted during this wait, the InterruptedException
                    // reaches handleError and no mock entity is sent.
                    Thread.sleep(1000);
                    owner.listener.onResponse(1181, "-30000", MockDataFactory.createCourseDetailResponse());
                } else {
                    // teacherId shapes the body only when presetBody is null or empty.
                    if (TextUtils.isEmpty(body)) {
                        body = JsonRequestBuilder.buildTeacherMsgType(teacherId);
                    }
                    String result = HttpUtil.post("/auditing", "1181", body);
                    if (owner.listener != null) {
                        if (!TextUtils.isEmpty(result)) {
                            TaskInfo entity = ResponseParser.parseMsgSwitchDetail(new JSONObject(result));
                            if (owner.handleResponse(1181, body, entity)) {
                                owner.listener.onResponse(1181, "-30000", entity);
                            }
                        } else {
                            owner.listener.onResponse(1181, "-30001", "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1181);
        }
    }
}
