/*
 * Requests video data for videoId under code 1136, with a body from buildClassCameraRid, and
 * reports the BaseEntity from parseSmsMessage. In debug mode it sleeps half a second and reports a
 * mock result without posting. The rest follows the same path as the other tasks: network check,
 * body choice, post, listener check, parse, handleResponse filter and callback.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

class VideoTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String videoId;

    VideoTask(ApiClient owner, String presetBody, String videoId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1136)) {
                return;
            }
            if (ServerConfig.debugMode) {
                // Thread.sleep can throw InterruptedException, which the catch passes to
                // handleError with 1136.
                Thread.sleep(500);
                this.owner.listener.onResponse(1136, "-30000", MockDataFactory.createFailureResponse());
                return;
            }
            // A caller-supplied presetBody takes precedence over videoId.
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                jsonString = JsonRequestBuilder.buildClassCameraRid(this.videoId);
            }
            String response = HttpUtil.post("/video", "1136", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                BaseEntity result = ResponseParser.parseSmsMessage(jsonObject);
                if (this.owner.handleResponse(1136, jsonString, result)) {
                    // If handleResponse returns false, the parsed result is dropped and the
                    // listener hears nothing for this request.
                    this.owner.listener.onResponse(1136, "-30000", result);
                }
            } else {
                this.owner.listener.onResponse(1136, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1136);
        }
    }
}
