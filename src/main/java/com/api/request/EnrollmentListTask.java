package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TargetList;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Runnable for request code 1145 that takes no parameters and posts an empty body.
 */
class EnrollmentListTask implements Runnable {
    final ApiClient owner;

    EnrollmentListTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1145)) {
                return;
            }
            String response = HttpUtil.post("/enrollment", "1145", "");
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                TargetList targetList = ResponseParser.parseBabyList(jsonObject);
                // The request JSON is "" because nothing was sent; handleResponse must accept an
                // empty request.
                if (this.owner.handleResponse(1145, "", targetList)) {
                    this.owner.listener.onResponse(1145, "-30000", targetList);
                }
            } else {
                this.owner.listener.onResponse(1145, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1145);
        }
    }
}
