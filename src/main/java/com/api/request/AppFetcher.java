/*
 * Posts an empty body to /app as request 1001 and parses any non-empty reply with
 * ResponseParser.parseSmsMessage into a BaseEntity for the owner's listener. It never calls
 * handleResponse, so a parsed reply goes straight to the listener with "-30000".
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /app
 */
class AppFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     */
    AppFetcher(ApiClient owner) {
        this.owner = owner;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1001)) return;
            String string = HttpUtil.post("/app", "1001", "");
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(string)) {
                JSONObject json = new JSONObject(string);
                BaseEntity baseEntity = ResponseParser.parseSmsMessage(json);
                owner.listener.onResponse(1001, "-30000", baseEntity);
            } else {
                owner.listener.onResponse(1001, "-30001", "");
            }
        } catch (Exception e) {
            // Any failure, including a reply that is not valid JSON, is reported through
            // handleError with id 1001.
            owner.handleError(e, 1001);
        }
    }
}
