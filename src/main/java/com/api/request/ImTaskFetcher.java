/*
 * Requests /im/task as id 1210 with a body holding groupId, and parses the reply via
 * parseTaskScore into a TaskWrapper. The listener gets it with "-30000" once owner.handleResponse
 * allows it. An empty reply produces "-30001" with an empty string instead.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /im/task
 */
class ImTaskFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    final String groupId;

    /**
     * 预置 body
     */
    final String presetBody;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     * @param presetBody 预置 body
     */
    ImTaskFetcher(ApiClient owner, String presetBody, String groupId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.groupId = groupId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // When checkNetwork(1210) returns false, nothing is posted and no callback is made
            // from here.
            if (!owner.checkNetwork(1210)) return;

            String body = presetBody;
            // A non-empty presetBody is sent as is and groupId is ignored.
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildGroupIdRequest(groupId);
            }
            String response =  HttpUtil.post("/im/task", "1210", body);
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                // A reply that is not valid JSON throws JSONException here, and the catch sends it
                // to handleError with 1210.
                TaskWrapper ratioData = ResponseParser.parseTaskScore(new JSONObject(response));
                if (owner.handleResponse(1210, body, ratioData))
                    owner.listener.onResponse(1210, "-30000", ratioData);
            } else {
                owner.listener.onResponse(1210, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1210);
        }
    }
}
