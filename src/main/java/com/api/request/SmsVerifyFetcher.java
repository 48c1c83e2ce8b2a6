/*
 * Posts to /sms as request 1034 with presetBody or a body built from transactionIndex, password
 * and passwordMd5. The reply is parsed with parseSmsMessage, as for 1033, and the BaseEntity
 * reaches the listener only if owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /sms (1034)
 */
class SmsVerifyFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    final String transactionIndex;

    final String password;

    /**
     * transactionIndex, password and passwordMd5 are used only when presetBody is empty.
     */
    final String passwordMd5;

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
    SmsVerifyFetcher(ApiClient owner, String presetBody, String transactionIndex, String password, String passwordMd5) {
        // Stores each argument as given without checks; nothing is built until run.
        this.owner = owner;
        this.presetBody = presetBody;
        this.transactionIndex = transactionIndex;
        this.password = password;
        this.passwordMd5 = passwordMd5;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1034)) return;
            String body = presetBody;
            // A null or an empty presetBody both lead to the built body.
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildTransactionPassword(transactionIndex, password, passwordMd5);
            }
            String response =  HttpUtil.post("/sms", "1034", body);
            // The request has been sent by this point; a missing listener just drops the reply.
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                BaseEntity baseEntity = ResponseParser.parseSmsMessage(new JSONObject(response));
                if (owner.handleResponse(1034, body, baseEntity))
                    owner.listener.onResponse(1034, "-30000", baseEntity);
            } else {
                owner.listener.onResponse(1034, "-30001", "");
            }
        } catch (Exception e) {
            // Exceptions of any kind end here and are reported as 1034.
            owner.handleError(e, 1034);
        }
    }
}
