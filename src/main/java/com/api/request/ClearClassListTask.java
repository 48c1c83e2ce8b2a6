/*
 * Clears a class list for one growthId through /growthclass/clearclasslist under code 1200. When
 * checkNetwork(1200) allows it, the body is posted. A non-empty reply is parsed by parseSmsMessage
 * into a BaseEntity and sent to the listener with -30000 if handleResponse returns true, and an
 * empty reply sends -30001 with an empty string. Exceptions, including a reply that is not a JSON
 * object, are passed to handleError with 1200.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 清空班级列表请求（1200）
class ClearClassListTask implements Runnable {
    final ApiClient owner;
    /**
     * This is a long, while LookRecordListTask takes its growthId as an int.
     */
    final long growthId;
    final String presetBody;

    ClearClassListTask(ApiClient owner, String presetBody, long growthId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.growthId = growthId;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1200)) {
                // growthId is used to build the body only when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildGrowthIdOnly(growthId);
                }
                String result = HttpUtil.post("/growthclass/clearclasslist", "1200",
                        body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        if (owner.handleResponse(1200,
                                body, entity)) {
                            owner.listener.onResponse(1200,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1200,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1200);
        }
    }
}
