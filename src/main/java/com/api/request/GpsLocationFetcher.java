/*
 * Posts to /gps as request 1205 and parses the reply with parseInterval into a TimeoutConfig,
 * which reaches the listener only if owner.handleResponse returns true. The body is presetBody
 * when that is non-empty, otherwise one built from busId.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TimeoutConfig;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /gps (1205)
 */
class GpsLocationFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * Read only when presetBody is null or empty.
     */
    final int busId;

    /**
     * 预置 body
     */
    final String presetBody;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     * @param presetBody 预置 body
     */
    GpsLocationFetcher(ApiClient owner, String presetBody, int busId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.busId = busId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1205)) return;
            String body = presetBody;
            // TextUtils.isEmpty is true for both null and "", so either one makes the request body
            // come from buildBusId(busId).
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildBusId(busId);
            }
            String response =  HttpUtil.post("/gps", "1205", body);
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                TimeoutConfig gpsWrapper = ResponseParser.parseInterval(new JSONObject(response));
                // The body actually sent is passed along, so handleResponse sees the same request
                // that went out.
                if (owner.handleResponse(1205, body, gpsWrapper))
                    owner.listener.onResponse(1205, "-30000", gpsWrapper);
            } else {
                owner.listener.onResponse(1205, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1205);
        }
    }
}
