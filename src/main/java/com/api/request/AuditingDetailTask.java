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
    final ApiClient manager;
    final String open;
    final String params;

    AuditingDetailTask(ApiClient manager, String params, String open) {
        this.manager = manager;
        this.params = params;
        this.open = open;
    }

    @Override
    public void run() {
        String param = params;
        try {
            if (manager.checkNetwork(1181)) {
                // Debug mode makes no request; after one second the listener gets the mock course
                // detail under -30000 without passing handleResponse.
                if (ServerConfig.debugMode) {
                    Thread.sleep(1000);
                    manager.listener.onResponse(1181, "-30000", MockDataFactory.createCourseDetailResponse());
                } else {
                    // open shapes the body only when params is null or empty.
                    if (TextUtils.isEmpty(param)) {
                        param = JsonRequestBuilder.buildTeacherMsgType(open);
                    }
                    String result = HttpUtil.post("/auditing", "1181", param);
                    if (manager.listener != null) {
                        // A null or empty reply gives -30001 with an empty string; otherwise the
                        // parsed TaskInfo is delivered as -30000 only if handleResponse returns
                        // true.
                        if (!TextUtils.isEmpty(result)) {
                            TaskInfo entity = ResponseParser.parseMsgSwitchDetail(new JSONObject(result));
                            if (manager.handleResponse(1181, param, entity)) {
                                manager.listener.onResponse(1181, "-30000", entity);
                            }
                        } else {
                            manager.listener.onResponse(1181, "-30001", "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Also receives the InterruptedException from the debug sleep and the JSONException
            // from a malformed reply.
            manager.handleError(e, 1181);
        }
    }
}
