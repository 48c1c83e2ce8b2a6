/*
 * Posts an audit request built from growthIds and type to /growthclass/auditing under code 1201
 * and reports the result through owner. It runs only when checkNetwork(1201) is true. A non-empty
 * reply is parsed by parseSmsMessage into a BaseEntity and forwarded with -30000 if handleResponse
 * approves, an empty reply sends -30001 with an empty string, and any exception goes to
 * handleError with 1201.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 成长班级审核请求（1201）
class GrowthAuditTask implements Runnable {
    final ApiClient owner;
    final String growthIds;
    final int type;
    final String presetBody;

    GrowthAuditTask(ApiClient owner, String presetBody, String growthIds, int type) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.growthIds = growthIds;
        this.type = type;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1201)) {
                // growthIds and type are used only when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildGrowthIdsType(growthIds, type);
                }
                String result = HttpUtil.post("/growthclass/auditing", "1201", body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        // GrowthAuditRetryTask sends the same request but reports under 12011, so
                        // a 1201 listener sees only this task's results.
                        if (owner.handleResponse(1201, body, entity)) {
                            owner.listener.onResponse(1201,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1201,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1201);
        }
    }
}
