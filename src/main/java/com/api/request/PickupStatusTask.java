package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.PagedItems;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 接送记录列表，接口 1078
 */
class PickupStatusTask implements Runnable {
    final ApiClient owner;
    final int recordId;
    final String overrideParam;
    final String rawParam;
    final int param1;
    final int param2;
    final int param3;

    PickupStatusTask(ApiClient owner, int recordId, String overrideParam, String param,
                     int param1, int param2, int param3) {
        this.owner = owner;
        this.recordId = recordId;
        this.overrideParam = overrideParam;
        this.rawParam = param;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    @Override
    public void run() {
        try {
            // The network is checked here instead of through checkNetwork, so that offline the
            // listener gets -30006 with recordId as text, e.g. 12 becomes "12".
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (owner.listener != null) {
                    owner.listener.onResponse(1078, "-30006", recordId + "");
                }
            } else {
                if (ServerConfig.debugMode) {
                    Thread.sleep(800);
                    PagedItems mock = MockDataFactory.createMessageListResponse(recordId);
                    // totalCount is set to recordId on the mock here and on the parsed result
                    // below, replacing whatever the parser read.
                    mock.setTotalCount(recordId);
                    if (owner.listener != null) {
                        owner.listener.onResponse(1078, "-30000", mock);
                    }
                    return;
                }

                String param = overrideParam;
                if (TextUtils.isEmpty(overrideParam)) {
                    // The body is built from rawParam, recordId and the three ints only when
                    // overrideParam is null or empty.
                    param = JsonRequestBuilder.buildPickupList(rawParam, recordId, param1, param2, param3);
                }

                String jsonStr = HttpUtil.post("/pickup/2.6", "1078", param);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        PagedItems data = ResponseParser.parsePickupList(new JSONObject(jsonStr));
                        data.setTotalCount(recordId);
                        // handleResponse gets the body that was actually posted, whether it was
                        // the override or the built one.
                        if (owner.handleResponse(1078, param, data)) {
                            owner.listener.onResponse(1078, "-30000", data);
                        }
                    } else {
                        // Unlike most tasks, an empty body is reported together with recordId as
                        // text, the same value the offline case sends.
                        owner.listener.onResponse(1078, "-30001", recordId + "");
                    }
                }
            }
        } catch (Exception e) {
            // Errors carry recordId as text too, so every failure path of this task reports the
            // same value.
            owner.handleErrorWithData(e, 1078, recordId + "");
        }
    }
}
