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

// 审核接口请求（1180），回调中带回 id
class AuditingSubmitTask implements Runnable {
    final ApiClient owner;
    final String teacherId;
    final int switchState;
    final String presetBody;

    AuditingSubmitTask(ApiClient owner, int switchState, String presetBody, String teacherId) {
        this.owner = owner;
        this.switchState = switchState;
        this.presetBody = presetBody;
        this.teacherId = teacherId;
    }

    /**
     * As with 1179, each outcome returns switchState as a string, e.g. 7 as "7", so the listener
     * can tell which item it concerns.
     */
    @Override
    public void run() {
        String body = presetBody;
        try {
            // The network is checked directly rather than with checkNetwork so that the -30006
            // callback carries switchState.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (owner.listener != null) {
                    owner.listener.onResponse(1180, "-30006", "" + switchState);
                }
            } else if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                BaseEntity entity = MockDataFactory.createFailureResponse();
                entity.setImageUrl("" + switchState);
                owner.listener.onResponse(1180, "-30000", entity);
            } else {
                // switchState and teacherId are used only when presetBody is null or empty;
                // otherwise presetBody is posted unchanged.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildTeacherSwitchMsg(switchState, teacherId);
                }
                String result = HttpUtil.post("/auditing", "1180", body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(new JSONObject(result));
                        // switchState goes into the entity before handleResponse sees it.
                        entity.setImageUrl("" + switchState);
                        if (owner.handleResponse(1180, body, entity)) {
                            owner.listener.onResponse(1180, "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1180, "-30001", "" + switchState);
                    }
                }
            }
        } catch (Exception e) {
            // Errors keep switchState through handleErrorWithData; this includes a reply that is
            // not a JSON object.
            owner.handleErrorWithData(e, 1180, "" + switchState);
        }
    }
}
