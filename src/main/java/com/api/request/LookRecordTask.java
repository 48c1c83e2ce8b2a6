package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 查看记录请求（1203），结果中带回 note
class LookRecordTask implements Runnable {
    final ApiClient manager;
    final String note;
    final String params;

    LookRecordTask(ApiClient manager, String params, String note) {
        this.manager = manager;
        this.params = params;
        this.note = note;
    }

    /**
     * Posts under 1203 and returns note on the result, so the listener can relate the reply to its
     * request.
     */
    @Override
    public void run() {
        String param = params;
        try {
            if (manager.checkNetwork(1203)) {
                if (TextUtils.isEmpty(param)) {
                    // note builds the body only when params is null or empty, but it is attached
                    // to the result either way.
                    param = JsonRequestBuilder.buildGrowthIds(note);
                }
                String result = HttpUtil.post("/growthclass/lookrecord", "1203",
                        param);
                if (manager.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        // Set before handleResponse, so the note is already on the entity when
                        // handleResponse and the listener receive it.
                        entity.setImageUrl(note);
                        if (manager.handleResponse(1203,
                                param, entity)) {
                            manager.listener.onResponse(1203,
                                    "-30000", entity);
                        }
                    } else {
                        // An empty reply sends an empty string, not note.
                        manager.listener.onResponse(1203,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // A reply that is not a JSON object also ends here.
            manager.handleError(e, 1203);
        }
    }
}
