/*
 * Fetches app version data for interface 1008 and reports it to the owning ApiClient's listener.
 * In debug mode it waits one second and hands over a mock result before any network check is made.
 * Otherwise it checks the network through the owner, posts to /app, parses a non-empty reply into
 * a Record and passes it on with -30000, without going through handleResponse. An empty reply
 * gives -30001, and any exception goes to owner.handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.Record;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 /app 接口 1008
 */
class AppConfigTask implements Runnable {
    final ApiClient owner;
    final String versionNum;

    AppConfigTask(ApiClient owner, String versionNum) {
        this.owner = owner;
        this.versionNum = versionNum;
    }

    @Override
    public void run() {
        try {
            if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                owner.listener.onResponse(1008, "-30000", MockDataFactory.createAppVersionResponse());
                return;
            }

            if (!owner.checkNetwork(1008)) return;

            // The body is always built from versionNum. This task takes no override.
            String jsonStr = HttpUtil.post("/app", "1008", JsonRequestBuilder.buildAppConfig(versionNum));

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    Record data = ResponseParser.parseAppVersion(new JSONObject(jsonStr));
                    owner.listener.onResponse(1008, "-30000", data);
                } else {
                    owner.listener.onResponse(1008, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1008);
        }
    }
}
