/*
 * Fetches the class list with an empty body under code 1149 and reports the ModuleList from
 * parseClassList. It takes no parameters, so every run sends the same request.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ModuleList;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassListTask2 implements Runnable {
    final ApiClient owner;

    ClassListTask2(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1149)) {
                return;
            }
            String response = HttpUtil.post("/growthclass/getclasslist", "1149", "");
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                ModuleList list = ResponseParser.parseClassList(jsonObject);
                // The empty string given to handleResponse is the same empty body that was posted.
                if (this.owner.handleResponse(1149, "", list)) {
                    this.owner.listener.onResponse(1149, "-30000", list);
                }
            } else {
                this.owner.listener.onResponse(1149, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1149);
        }
    }
}
