/*
 * Sends the same /growthclass/auditing request as GrowthAuditTask, with 1201 as the code string on
 * the wire. It still checks the network, calls handleResponse, notifies the listener and reports
 * errors under 12011. A non-empty reply is parsed into a BaseEntity and delivered with -30000 when
 * handleResponse returns true, and an empty reply delivers -30001 and an empty string. Exceptions
 * go to handleError with 12011.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 与 1201 相同的请求，回调使用 12011 区分
class GrowthAuditRetryTask implements Runnable {
    final ApiClient owner;
    final String growthIds;
    final int type;
    final String presetBody;

    GrowthAuditRetryTask(ApiClient owner, String presetBody, String growthIds, int type) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.growthIds = growthIds;
        this.type = type;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(12011)) {
                // growthIds and type build the same body as 1201 when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildGrowthIdsType(growthIds, type);
                }
                // The code string stays 1201 here and only the local callbacks use 12011, so a
                // listener waiting on 1201 does not receive this result.
                String result = HttpUtil.post("/growthclass/auditing", "1201", body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        if (owner.handleResponse(12011, body, entity)) {
                            owner.listener.onResponse(12011,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(12011,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 12011);
        }
    }
}
