package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 消息接口请求（1194）
class SendMessageTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int version;
    final String imgUrl;
    final String startTime;
    final String endTime;

    SendMessageTask(ApiClient owner, String presetBody, int version, String imgUrl, String startTime, String endTime) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.version = version;
        this.imgUrl = imgUrl;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Every outcome is reported through owner under code 1194; nothing is returned or thrown to
     * the caller.
     */
    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1194)) {
                // A non-empty presetBody is posted as is, so version, imgUrl, startTime and endTime
                // are used only when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildVersionImage(version, imgUrl, startTime, endTime);
                }
                String result = HttpUtil.post("/message", "1194", body);
                if (owner.listener != null) {
                    // A null or empty reply is not parsed; it is reported as -30001 with an empty
                    // string.
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseVersionOnly(
                                new JSONObject(result));
                        // The entity reaches the listener as -30000 only when handleResponse
                        // returns true.
                        if (owner.handleResponse(1194, body, entity)) {
                            owner.listener.onResponse(1194,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1194,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // This also catches the JSONException thrown when the reply is not a JSON object.
            owner.handleError(e, 1194);
        }
    }
}
