/*
 * Posts to /scorelevel/getUserLevelInfo as request 1213 with presetBody or a body built by
 * buildUserTeacher from userId. The reply is parsed with parseLevelInfo into an ExtraData, which
 * reaches the listener only when owner.handleResponse returns true. An empty reply is reported as
 * "-30001" with an empty string.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /scorelevel/getUserLevelInfo
 */
class UserLevelFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * Used to build the body only when presetBody is null or empty.
     */
    final String userId;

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
    UserLevelFetcher(ApiClient owner, String presetBody, String userId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.userId = userId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1213)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildUserTeacher(userId);
            }
            String response =  HttpUtil.post("/scorelevel/getUserLevelInfo", "1213", body);
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                // A reply that is not valid JSON throws here and is handed to handleError with
                // 1213.
                ExtraData extraData = ResponseParser.parseLevelInfo(new JSONObject(response));
                if (owner.handleResponse(1213, body, extraData))
                    owner.listener.onResponse(1213, "-30000", extraData);
            } else {
                owner.listener.onResponse(1213, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1213);
        }
    }
}
