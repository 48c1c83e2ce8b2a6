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
    final String presetBody;
    final String classId;

    BabyListTask(ApiClient owner, String presetBody, String classId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.classId = classId;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1063)) return;

            String body = presetBody;
            // A non-empty presetBody is posted unchanged. Only a null or empty one makes the body
            // get built from classId.
            if (TextUtils.isEmpty(presetBody)) {
                body = JsonRequestBuilder.buildClassIdRequest(classId);
            }

            String jsonStr = HttpUtil.post("/school/babylist", "1063", body);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    // classId is also handed to the parser, even when presetBody was the body
                    // that was posted.
                    NodeList data = ResponseParser.parseBabyList(new JSONObject(jsonStr), classId);
                    // Data reaches the listener only if handleResponse accepts it.
                    if (owner.handleResponse(1063, body, data)) {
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
