/*
 * Fetches the class list for interface 1062 and passes it to the owner's listener. The
 * checkNetwork call comes before the debug branch, so debug mode also returns early when it fails;
 * otherwise debug mode returns a mock after one second. Outside debug mode an empty body is posted
 * to /school/classlist. A non-empty reply is parsed into a ModuleList and sent with -30000 only if
 * handleResponse accepts it, an empty one gives -30001, and exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ModuleList;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 获取班级列表，接口 1062
 */
class ClassListTask implements Runnable {
    final ApiClient owner;

    ClassListTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1062)) return;

            if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                ModuleList mock = MockDataFactory.createClassListResponse();
                owner.listener.onResponse(1062, "-30000", mock);
                return;
            }

            String jsonStr = HttpUtil.post("/school/classlist", "1062", "");

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    ModuleList data = ResponseParser.parseClassList(new JSONObject(jsonStr));
                    if (owner.handleResponse(1062, "", data)) {
                        owner.listener.onResponse(1062, "-30000", data);
                    }
                } else {
                    owner.listener.onResponse(1062, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1062);
        }
    }
}
