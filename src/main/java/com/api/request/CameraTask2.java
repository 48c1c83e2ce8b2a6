package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.UserInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取摄像头信息
 */
class CameraTask2 implements Runnable {
    final ApiClient client;
    final String query;
    final String cameraId;
    final String recordId;

    /**
     * cameraId and recordId are used only when query is empty.
     */
    CameraTask2(ApiClient client, String query, String cameraId, String recordId) {
        this.client = client;
        this.query = query;
        this.cameraId = cameraId;
        this.recordId = recordId;
    }

    /**
     * There is no debug-mode branch, so the request always goes to /camera once the network check
     * passes. Success reaches the listener only when handleResponse returns true.
     */
    @Override
    public void run() {
        try {
            if (!client.checkNetwork(1010)) {
                return;
            }

            String postBody = query;
            if (TextUtils.isEmpty(query)) {
                postBody = JsonRequestBuilder.buildCameraRecord(cameraId, recordId);
            }

            String response = HttpUtil.post("/camera", "1010", postBody);
            if (client.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final UserInfo list = ResponseParser.parseVideoInfo(object);
                    if (client.handleResponse(1010, postBody, list)) {
                        client.listener.onResponse(1010, "-30000", list);
                    }
                } else {
                    // An empty response gives -30001 with an empty string.
                    client.listener.onResponse(1010, "-30001", "");
                }
            }
        } catch (Exception e) {
            client.handleError(e, 1010);
        }
    }
}
