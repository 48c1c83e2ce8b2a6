package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /app 接口 1002
 */
class AppTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String oldPwd;
    final String newPwd;

    AppTask(ApiClient owner, String presetBody, String oldPwd, String newPwd) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1002)) return;

            String body = presetBody;
            // A non-empty presetBody is posted unchanged. The body is built from both raw params
            // only when it is null or empty.
            if (TextUtils.isEmpty(presetBody)) {
                body = JsonRequestBuilder.buildAppRequest(oldPwd, newPwd);
            }

            String jsonStr = HttpUtil.post("/app", "1002", body);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    // The same parser handles the replies of 1077, 1079 and 1081.
                    BaseEntity data = ResponseParser.parseSmsMessage(new JSONObject(jsonStr));
                    // Data reaches the listener only if handleResponse accepts it for this body.
                    if (owner.handleResponse(1002, body, data)) {
                        owner.listener.onResponse(1002, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "".
                    owner.listener.onResponse(1002, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1002);
        }
    }
}
