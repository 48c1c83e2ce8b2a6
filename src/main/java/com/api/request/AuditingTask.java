/*
 * Sends the 1178 request and hands the result to owner's listener. After checkNetwork(1178)
 * passes, debug mode sleeps one second and delivers a mock list. Otherwise params, or a template
 * body when params is null or empty, is posted to /auditing. A non-empty reply becomes an AuditSet
 * that is delivered under -30000 if handleResponse returns true, and an empty reply yields -30001.
 * Exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.response.AuditSet;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

// 审核接口请求（1178），调试模式下返回模拟数据
class AuditingTask implements Runnable {
    final ApiClient owner;
    final String params;

    AuditingTask(ApiClient owner, String params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        String param = params;
        try {
            if (owner.checkNetwork(1178)) {
                if (ServerConfig.debugMode) {
                    Thread.sleep(1000);
                    owner.listener.onResponse(1178, "-30000", MockDataFactory.createUserListResponse());
                } else {
                    if (TextUtils.isEmpty(param)) {
                        param = JsonRequestBuilder.buildMsgTypeTemplate();
                    }
                    String result = HttpUtil.post("/auditing", "1178", param);
                    if (owner.listener != null) {
                        if (!TextUtils.isEmpty(result)) {
                            AuditSet entity = ResponseParser.parseAuditSetPageV2(new JSONObject(result));
                            // Unlike most tasks here, handleResponse gets an empty string instead
                            // of the posted body.
                            if (owner.handleResponse(1178, "", entity)) {
                                owner.listener.onResponse(1178, "-30000", entity);
                            }
                        } else {
                            owner.listener.onResponse(1178, "-30001", "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1178);
        }
    }
}
