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
    final ApiClient service;
    final String query;
    final String deviceId;
    final String qrCode;
    final String teacherId;

    QrCodeHandleTask(ApiClient service, String query, String deviceId, String qrCode, String teacherId) {
        this.service = service;
        this.query = query;
        this.deviceId = deviceId;
        this.qrCode = qrCode;
        this.teacherId = teacherId;
    }

    @Override
    public void run() {
        try {
            if (!this.service.checkNetwork(1160)) {
                return;
            }

            // A non-empty query is posted as is; otherwise the body is built from 1160 and the
            // three strings.
            String requestJson = this.query;
            if (TextUtils.isEmpty(this.query)) {
                requestJson = JsonRequestBuilder.buildDeviceQr(1160, this.deviceId, this.qrCode, this.teacherId);
            }

            // This task posts to /qrcode/handle and has no debug branch, so it sends the request
            // even when debug mode is on.
            String jsonResponse = HttpUtil.post("/qrcode/handle", "1160", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    // The reply is parsed as a BaseEntity. An empty body gives -30001 with "".
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    if (this.service.handleResponse(1160, requestJson, response)) {
                        this.service.listener.onResponse(1160, "-30000", response);
                    }
                } else {
                    this.service.listener.onResponse(1160, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.service.handleError(e, 1160);
        }
    }
}
