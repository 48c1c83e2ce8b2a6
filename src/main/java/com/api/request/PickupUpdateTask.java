package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 接送请求，接口 1079
 */
class PickupUpdateTask implements Runnable {
    final ApiClient owner;
    final String recordId;
    final String overrideParam;

    PickupUpdateTask(ApiClient owner, String recordId, String overrideParam) {
        this.owner = owner;
        this.recordId = recordId;
        this.overrideParam = overrideParam;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1079)) return;

            if (ServerConfig.debugMode) {
                Thread.sleep(800);
                BaseEntity mock = MockDataFactory.createFailureResponse();
                // recordId is written into the result through setImageUrl, on both the mock here
                // and the parsed result below.
                mock.setImageUrl(recordId);
                if (owner.listener != null) {
                    owner.listener.onResponse(1079, "-30000", mock);
                }
                return;
            }

            String param = overrideParam;
            if (TextUtils.isEmpty(overrideParam)) {
                // The body is built by the same buildPickupById call that interface 1081 uses.
                // This happens only when overrideParam is null or empty.
                param = JsonRequestBuilder.buildPickupById(recordId);
            }

            // Only the interface argument 1079 separates this request from the one
            // PickupRecordTask sends.
            String jsonStr = HttpUtil.post("/pickup/2.6", "1079", param);
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    BaseEntity data = ResponseParser.parseSmsMessage(new JSONObject(jsonStr));
                    // The field is set before handleResponse, so handleResponse already sees
                    // recordId in it.
                    data.setImageUrl(recordId);
                    if (owner.handleResponse(1079, param, data)) {
                        owner.listener.onResponse(1079, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "".
                    owner.listener.onResponse(1079, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1079);
        }
    }
}
