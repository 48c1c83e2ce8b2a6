package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ItemList;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1110（/userinfo/parents），结果回调给监听器
 */
class ParentInfoTask implements Runnable {
    /**
     * presetBody is an optional prebuilt request body; without it the body is built from userId.
     */
    final ApiClient owner;
    final String userId;
    final String presetBody;

    ParentInfoTask(ApiClient owner, String userId, String presetBody) {
        this.owner = owner;
        this.userId = userId;
        this.presetBody = presetBody;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1110)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                ItemList response = com.elraro.mockdata.MockDataFactory.createContactListResponse();
                // userId is copied onto the response in both the debug and the real path, so the
                // listener sees which user the parent list belongs to.
                response.setQuery(this.userId);
                this.owner.listener.onResponse(1110, "-30000", response);
                return;
            }

            // A non-empty presetBody is posted as is; otherwise the body is built from userId.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildUserIdOnly(this.userId);
            }

            String jsonResponse = HttpUtil.post("/userinfo/parents", "1110", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    ItemList response = ResponseParser.parseParentsInfo(new JSONObject(jsonResponse));
                    response.setQuery(this.userId);
                    if (this.owner.handleResponse(1110, requestJson, response)) {
                        this.owner.listener.onResponse(1110, "-30000", response);
                    }
                } else {
                    this.owner.listener.onResponse(1110, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1110);
        }
    }
}
