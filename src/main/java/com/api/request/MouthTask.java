/*
 * Asks the server for the sign-in date range as request 1090, posting an empty body to
 * "/sign/getmouth" and delivering the reply parsed as a LabelValue. After owner.checkNetwork,
 * debug mode waits five seconds and replies with a mock range. Otherwise the parsed range goes
 * through owner.handleResponse, with an empty body string, before reaching the listener. An empty
 * reply gives -30001, and exceptions go to owner.handleError with 1090.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.LabelValue;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 获取签到日期范围
 */
class MouthTask implements Runnable {
    final ApiClient owner;

    MouthTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1090)) {
                return;
            }

            if (ServerConfig.debugMode) {
                // An interrupt during this wait is caught below and reported as an error for 1090.
                Thread.sleep(5000);

                LabelValue range = MockDataFactory.createDateRangeResponse();
                if (owner.listener != null) {
                    owner.listener.onResponse(1090, "-30000", range);
                }
            } else {
                String response = HttpUtil.post("/sign/getmouth", "1090", "");
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        LabelValue list = ResponseParser.parseServerDateRange(object);
                        if (owner.handleResponse(1090, "", list)) {
                            owner.listener.onResponse(1090, "-30000", list);
                        }
                    } else {
                        owner.listener.onResponse(1090, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1090);
        }
    }
}
