/*
 * Requests an upload token with an empty body from the app qiniu path under code 1013 and reports
 * the KeyValue from parseImToken. It has no inputs, so each run sends an identical request.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.KeyValue;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class QiniuTokenTask implements Runnable {
    final ApiClient owner;

    QiniuTokenTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1013)) {
                return;
            }
            String response = HttpUtil.post("/app/qiniu", "1013", "");
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                KeyValue keyValue = ResponseParser.parseImToken(jsonObject);
                // The empty string matches the posted body, so handleResponse can treat this
                // request like any other.
                if (this.owner.handleResponse(1013, "", keyValue)) {
                    this.owner.listener.onResponse(1013, "-30000", keyValue);
                }
            } else {
                this.owner.listener.onResponse(1013, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1013);
        }
    }
}
