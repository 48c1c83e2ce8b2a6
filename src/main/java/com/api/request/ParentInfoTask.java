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
     * query carries the user id, and param is an optional prebuilt request body.
     */
    final ApiClient service;
    final String query;
    final String param;

    ParentInfoTask(ApiClient service, String query, String param) {
        this.service = service;
        this.query = query;
        this.param = param;
    }

    @Override
    public void run() {
        try {
            if (!this.service.checkNetwork(1110)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                ItemList response = com.elraro.mockdata.MockDataFactory.createContactListResponse();
                // query is copied onto the response in both the debug and the real path, so the
                // listener sees which user the parent list belongs to.
                response.setQuery(this.query);
                this.service.listener.onResponse(1110, "-30000", response);
                return;
            }

            // A non-empty param is posted as is; otherwise the body is built from query.
            String requestJson = this.param;
            if (TextUtils.isEmpty(this.param)) {
                requestJson = JsonRequestBuilder.buildUserIdOnly(this.query);
            }

            String jsonResponse = HttpUtil.post("/userinfo/parents", "1110", requestJson);
            if (this.service.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    ItemList response = ResponseParser.parseParentsInfo(new JSONObject(jsonResponse));
                    response.setQuery(this.query);
                    if (this.service.handleResponse(1110, requestJson, response)) {
                        this.service.listener.onResponse(1110, "-30000", response);
                    }
                } else {
                    this.service.listener.onResponse(1110, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.service.handleError(e, 1110);
        }
    }
}
