package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.NodeList;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取孩子列表，接口 1063
 */
class BabyListTask implements Runnable {
    final ApiClient owner;
    final String overrideId;
    final String rawParam;

    BabyListTask(ApiClient owner, String id, String param) {
        this.owner = owner;
        this.overrideId = id;
        this.rawParam = param;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1063)) return;

            String id = overrideId;
            // A non-empty overrideId is posted unchanged. Only a null or empty one makes the body
            // get built from rawParam.
            if (TextUtils.isEmpty(overrideId)) {
                id = JsonRequestBuilder.buildClassIdRequest(rawParam);
            }

            String jsonStr = HttpUtil.post("/school/babylist", "1063", id);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    // rawParam is also handed to the parser, even when an override id was the body
                    // that was posted.
                    NodeList data = ResponseParser.parseBabyList(new JSONObject(jsonStr), rawParam);
                    // Data reaches the listener only if handleResponse accepts it.
                    if (owner.handleResponse(1063, id, data)) {
                        owner.listener.onResponse(1063, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "".
                    owner.listener.onResponse(1063, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1063);
        }
    }
}
