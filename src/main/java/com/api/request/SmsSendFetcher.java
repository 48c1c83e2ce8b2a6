/*
 * Posts to /sms as request 1033, sending presetBody or, if that is empty, a body built from
 * transactionIndex and checkId. The reply is parsed by parseSmsMessage into a BaseEntity and
 * passed to the listener with "-30000" when owner.handleResponse accepts it. An empty reply gives
 * "-30001" with an empty string.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /sms (1033)
 */
class SmsSendFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * transactionIndex and checkId are read only when presetBody is empty.
     */
    final String transactionIndex;

    final String checkId;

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
    SmsSendFetcher(ApiClient owner, String presetBody, String transactionIndex, String checkId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.transactionIndex = transactionIndex;
        this.checkId = checkId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // If checkNetwork(1033) returns false, the run ends with no post and no callback.
            if (!owner.checkNetwork(1033)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildTransactionCheck(transactionIndex, checkId);
            }
            String response =  HttpUtil.post("/sms", "1033", body);
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                BaseEntity baseEntity = ResponseParser.parseSmsMessage(new JSONObject(response));
                // handleResponse receives the exact body that was sent, whether preset or built.
                if (owner.handleResponse(1033, body, baseEntity))
                    owner.listener.onResponse(1033, "-30000", baseEntity);
            } else {
                owner.listener.onResponse(1033, "-30001", "");
            }
        } catch (Exception e) {
            // Failures in building, posting or parsing are all reported as request 1033.
            owner.handleError(e, 1033);
        }
    }
}
