package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 查看记录请求（1203），结果中带回 note
class LookRecordTask implements Runnable {
    final ApiClient owner;
    final String growthIds;
    final String presetBody;

    LookRecordTask(ApiClient owner, String presetBody, String growthIds) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.growthIds = growthIds;
    }

    /**
     * Posts under 1203 and returns growthIds on the result, so the listener can relate the reply to
     * its request.
     */
    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1203)) {
                if (TextUtils.isEmpty(body)) {
                    // growthIds builds the body only when presetBody is null or empty, but it is
                    // attached to the result either way.
                    body = JsonRequestBuilder.buildGrowthIds(growthIds);
                }
                String result = HttpUtil.post("/growthclass/lookrecord", "1203",
                        body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        // Set before handleResponse, so growthIds is already on the entity when
                        // handleResponse and the listener receive it.
                        entity.setImageUrl(growthIds);
                        if (owner.handleResponse(1203,
                                body, entity)) {
                            owner.listener.onResponse(1203,
                                    "-30000", entity);
                        }
                    } else {
                        // An empty reply sends an empty string, not growthIds.
                        owner.listener.onResponse(1203,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // A reply that is not a JSON object also ends here.
            owner.handleError(e, 1203);
        }
    }
}
