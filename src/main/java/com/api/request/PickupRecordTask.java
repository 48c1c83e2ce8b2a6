package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 接送请求，接口 1081
 */
class PickupRecordTask implements Runnable {
    final ApiClient owner;
    final String pickupId;
    final String presetBody;

    PickupRecordTask(ApiClient owner, String pickupId, String presetBody) {
        this.owner = owner;
        this.pickupId = pickupId;
        this.presetBody = presetBody;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1081)) return;

            if (ServerConfig.debugMode) {
                Thread.sleep(800);
                BaseEntity mock = MockDataFactory.createFailureResponse();
                // pickupId is written into the result through setImageUrl, on both the mock here
                // and the parsed result below.
                mock.setImageUrl(pickupId);
                if (owner.listener != null) {
                    owner.listener.onResponse(1081, "-30000", mock);
                }
                return;
            }

            String body = presetBody;
            if (TextUtils.isEmpty(presetBody)) {
                // The body is built by the same buildPickupById call that interface 1079 uses.
                // This happens only when presetBody is null or empty.
                body = JsonRequestBuilder.buildPickupById(pickupId);
            }

            // Only the interface argument 1081 separates this request from the one
            // PickupUpdateTask sends.
            String jsonStr = HttpUtil.post("/pickup/2.6", "1081", body);
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    BaseEntity data = ResponseParser.parseSmsMessage(new JSONObject(jsonStr));
                    // The field is set before handleResponse, so handleResponse already sees
                    // pickupId in it.
                    data.setImageUrl(pickupId);
                    if (owner.handleResponse(1081, body, data)) {
                        owner.listener.onResponse(1081, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "".
                    owner.listener.onResponse(1081, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1081);
        }
    }
}
