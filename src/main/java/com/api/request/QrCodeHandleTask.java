/*
 * Posts a QR-code request to /qrcode/handle under code 1160 and reports the parsed reply to
 * owner.listener. The five constructor arguments are kept in final fields and read only in run,
 * after owner.checkNetwork(1160) has passed. Unlike most tasks here there is no debug branch, so
 * the post always happens once the network check passes.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1160（/qrcode/handle），结果回调给监听器
 */
class QrCodeHandleTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String deviceId;
    final String qrCode;
    final String teacherId;

    QrCodeHandleTask(ApiClient owner, String presetBody, String deviceId, String qrCode, String teacherId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.deviceId = deviceId;
        this.qrCode = qrCode;
        this.teacherId = teacherId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1160)) {
                return;
            }

            // A non-empty presetBody is posted as is; otherwise the body is built from 1160 and the
            // three strings.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildDeviceQr(1160, this.deviceId, this.qrCode, this.teacherId);
            }

            String jsonResponse = HttpUtil.post("/qrcode/handle", "1160", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    // The reply goes through parseSmsMessage into a BaseEntity, and handleResponse
                    // sees the same requestJson that was posted, so it can relate the reply to the
                    // request.
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1160, requestJson, response)) {
                        this.owner.listener.onResponse(1160, "-30000", response);
                    }
                } else {
                    this.owner.listener.onResponse(1160, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1160);
        }
    }
}
