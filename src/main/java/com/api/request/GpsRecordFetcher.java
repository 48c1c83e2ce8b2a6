/*
 * Posts to the same /gps path as the 1205 request but under id 1206, and parses the reply with
 * parseLocation into a StringPair. The listener receives it only when owner.handleResponse
 * approves. The two GPS fetchers differ only in that id and in the parser.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.StringPair;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /gps (1206)
 */
class GpsRecordFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * Used to build the body only when presetBody is null or empty.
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
    GpsRecordFetcher(ApiClient owner, String presetBody, int busId) {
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
            if (!owner.checkNetwork(1206)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildBusId(busId);
            }
            String response =  HttpUtil.post("/gps", "1206", body);
            // The post has already been sent at this point; with no listener the reply is
            // discarded unparsed.
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                StringPair gpsRecordWrapper = ResponseParser.parseLocation(new JSONObject(response));
                if (owner.handleResponse(1206, body, gpsRecordWrapper))
                    owner.listener.onResponse(1206, "-30000", gpsRecordWrapper);
            } else {
                owner.listener.onResponse(1206, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1206);
        }
    }
}
