/*
 * Fetches a list for 1204 from /growthclass/lookrecord, a path that 1203 also uses. After
 * checkNetwork(1204) passes, the body is posted. A non-empty reply is parsed by parseTaskScore
 * into a TaskWrapper and handed to the listener with -30000 when handleResponse returns true, and
 * an empty reply gives -30001 with an empty string. Exceptions, including a reply that is not a
 * JSON object, go to handleError with 1204.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 查看记录列表请求（1204）
class LookRecordListTask implements Runnable {
    final ApiClient owner;
    /**
     * This is an int, while ClearClassListTask takes growthId as a long.
     */
    final int growthId;
    final int shareType;
    final String presetBody;

    LookRecordListTask(ApiClient owner, String presetBody, int growthId, int shareType) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.growthId = growthId;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1204)) {
                // growthId and shareType build the body only when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildGrowthShare(growthId, shareType);
                }
                String result = HttpUtil.post("/growthclass/lookrecord", "1204",
                        body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        TaskWrapper entity = ResponseParser.parseTaskScore(
                                new JSONObject(result));
                        // handleResponse gets the posted body, whether it was preset or built.
                        if (owner.handleResponse(1204,
                                body, entity)) {
                            owner.listener.onResponse(1204,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1204,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1204);
        }
    }
}
