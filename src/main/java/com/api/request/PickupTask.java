package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求接送，接口 1077
 */
class PickupTask implements Runnable {
    final ApiClient owner;
    final String overrideId;
    final String rawParam1;
    final String rawParam2;
    final String rawParam3;
    final String rawParam4;
    final String rawParam5;
    final String rawParam6;

    PickupTask(ApiClient owner, String id, String param1, String param2, String param3,
               String param4, String param5, String param6) {
        this.owner = owner;
        this.overrideId = id;
        this.rawParam1 = param1;
        this.rawParam2 = param2;
        this.rawParam3 = param3;
        this.rawParam4 = param4;
        this.rawParam5 = param5;
        this.rawParam6 = param6;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1077)) return;

            // In debug mode the failure mock is sent under -30000 after 800 ms, guarded by a
            // listener null check. Nothing is posted.
            if (ServerConfig.debugMode) {
                Thread.sleep(800);
                BaseEntity mock = MockDataFactory.createFailureResponse();
                if (owner.listener != null) {
                    owner.listener.onResponse(1077, "-30000", mock);
                }
                return;
            }

            String id = overrideId;
            // All six raw params are used only when overrideId is null or empty. Otherwise they
            // are ignored.
            if (TextUtils.isEmpty(overrideId)) {
                id = JsonRequestBuilder.buildPickupRequest(rawParam1, rawParam2, rawParam3, rawParam4, rawParam5, rawParam6);
            }

            // Interfaces 1077, 1078, 1079 and 1081 share this path and differ only in the
            // interface argument and the body.
            String jsonStr = HttpUtil.post("/pickup/2.6", "1077", id);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    BaseEntity data = ResponseParser.parseSmsMessage(new JSONObject(jsonStr));
                    // Data reaches the listener only if handleResponse accepts it for the body
                    // that was posted.
                    if (owner.handleResponse(1077, id, data)) {
                        owner.listener.onResponse(1077, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "".
                    owner.listener.onResponse(1077, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1077);
        }
    }
}
