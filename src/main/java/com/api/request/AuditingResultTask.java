package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

// 审核接口请求（1179），回调中带回 id
class AuditingResultTask implements Runnable {
    final ApiClient owner;
    final int switchState;
    final String presetBody;

    AuditingResultTask(ApiClient owner, int switchState, String presetBody) {
        this.owner = owner;
        this.switchState = switchState;
        this.presetBody = presetBody;
    }

    /**
     * Every outcome carries switchState back as a string, e.g. switchState 42 becomes "42", so the
     * listener can match the reply to its item.
     */
    @Override
    public void run() {
        String body = presetBody;
        try {
            // The network is checked directly instead of through checkNetwork so that the -30006
            // callback can include switchState.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (owner.listener != null) {
                    owner.listener.onResponse(1179, "-30006", "" + switchState);
                }
            } else if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                BaseEntity entity = MockDataFactory.createFailureResponse();
                entity.setImageUrl("" + switchState);
                owner.listener.onResponse(1179, "-30000", entity);
            } else {
                // switchState also builds the body, but only when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildSwitchMsgType(switchState);
                }
                String result = HttpUtil.post("/auditing", "1179", body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(new JSONObject(result));
                        // switchState is stored through setImageUrl before handleResponse, so both
                        // it and the listener see it.
                        entity.setImageUrl("" + switchState);
                        if (owner.handleResponse(1179, body, entity)) {
                            owner.listener.onResponse(1179, "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1179, "-30001", "" + switchState);
                    }
                }
            }
        } catch (Exception e) {
            // handleErrorWithData keeps switchState attached to failures, including a reply that is
            // not a JSON object.
            owner.handleErrorWithData(e, 1179, "" + switchState);
        }
    }
}
