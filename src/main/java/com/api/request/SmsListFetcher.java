/*
 * Posts to /sms as request 1032 with presetBody or a body built from account. The reply is parsed
 * with parseTransactionIndex into a TextValue, which the listener receives only when
 * owner.handleResponse returns true. Requests 1033 and 1034 use the same path with other ids and
 * bodies.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TextValue;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /sms (1032)
 */
class SmsListFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * Only used to build the body when presetBody is null or empty.
     */
    final String account;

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
    SmsListFetcher(ApiClient owner, String presetBody, String account) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.account = account;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1032)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildAccountDevice(account);
            }
            String response =  HttpUtil.post("/sms", "1032", body);
            // Checked after the post, so the request is sent even when no listener will receive
            // the reply.
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                TextValue textValue = ResponseParser.parseTransactionIndex(new JSONObject(response));
                if (owner.handleResponse(1032, body, textValue))
                    owner.listener.onResponse(1032, "-30000", textValue);
            } else {
                owner.listener.onResponse(1032, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1032);
        }
    }
}
