/*
 * Posts request 1010 to "/camera" with a body built from cameraId and recordId, or with a preset
 * body, and hands the reply, parsed as a UserInfo, through owner.handleResponse to the listener.
 * There is no debug-mode branch. An empty reply gives -30001 with an empty string; any exception,
 * such as invalid JSON, goes to owner.handleError with 1010.
 */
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
    final ApiClient owner;
    final String presetBody;
    final String cameraId;
    final String recordId;

    /**
     * cameraId and recordId are used only when presetBody is empty.
     */
    CameraTask2(ApiClient owner, String presetBody, String cameraId, String recordId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.cameraId = cameraId;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1010)) {
                return;
            }

            String postBody = presetBody;
            if (TextUtils.isEmpty(presetBody)) {
                postBody = JsonRequestBuilder.buildCameraRecord(cameraId, recordId);
            }

            String response = HttpUtil.post("/camera", "1010", postBody);
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final UserInfo list = ResponseParser.parseVideoInfo(object);
                    // The listener gets the result only when handleResponse, given the posted
                    // body, returns true.
                    if (owner.handleResponse(1010, postBody, list)) {
                        owner.listener.onResponse(1010, "-30000", list);
                    }
                } else {
                    owner.listener.onResponse(1010, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1010);
        }
    }
}
