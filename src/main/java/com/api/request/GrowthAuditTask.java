package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 成长班级审核请求（1201）
class GrowthAuditTask implements Runnable {
    final ApiClient manager;
    final String name;
    final int index;
    final String params;

    GrowthAuditTask(ApiClient manager, String params, String name, int index) {
        this.manager = manager;
        this.params = params;
        this.name = name;
        this.index = index;
    }

    /**
     * Sends the same request as GrowthAuditRetryTask; this one reports under 1201.
     */
    @Override
    public void run() {
        String param = params;
        try {
            if (manager.checkNetwork(1201)) {
                // name and index are used only when params is null or empty.
                if (TextUtils.isEmpty(param)) {
                    param = JsonRequestBuilder.buildGrowthIdsType(name, index);
                }
                String result = HttpUtil.post("/growthclass/auditing", "1201", param);
                if (manager.listener != null) {
                    // A null or empty reply gives -30001 with an empty string; a parsed reply is
                    // sent as -30000 only when handleResponse returns true.
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        if (manager.handleResponse(1201, param, entity)) {
                            manager.listener.onResponse(1201,
                                    "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1201,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // Also catches the JSONException from a malformed reply.
            manager.handleError(e, 1201);
        }
    }
}
