/*
 * Posts an empty body to /growthclass/clearclasslist with the 1200 code string, but reports
 * network checks, results and errors under 12001, which separates it from ClearClassListTask in
 * callbacks. A non-empty reply is parsed into a BaseEntity and delivered with -30000 when
 * handleResponse agrees, and an empty reply yields -30001.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 不带参数的清空班级列表请求，回调使用 12001 区分
class ClearClassListDefaultTask implements Runnable {
    final ApiClient owner;

    ClearClassListDefaultTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.checkNetwork(12001)) {
                // No growthId is supplied to this task, so the posted body is always empty.
                String result = HttpUtil.post("/growthclass/clearclasslist",
                        "1200", "");
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        if (owner.handleResponse(12001,
                                "", entity)) {
                            owner.listener.onResponse(12001,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(12001,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 12001);
        }
    }
}
