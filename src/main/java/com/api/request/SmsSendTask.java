/*
 * Carries out the 1031 request and reports its outcome only through owner. If checkNetwork(1031)
 * passes, the body is posted. A non-empty reply is parsed by parseSmsMessage into a BaseEntity and
 * given to the listener with -30000 when handleResponse returns true, and an empty reply gives
 * -30001 with an empty string. Exceptions, including a reply that is not a JSON object, are handed
 * to handleError with 1031.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 短信接口请求（1031）
class SmsSendTask implements Runnable {
    final ApiClient owner;
    final String checkId;
    final String presetBody;
    final String transactionIndex;

    SmsSendTask(ApiClient owner, String presetBody, String transactionIndex, String checkId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.transactionIndex = transactionIndex;
        this.checkId = checkId;
    }

    /**
     * Same /sms path as 1030, but with a body built from transactionIndex and checkId.
     */
    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1031)) {
                // transactionIndex and checkId are used only when presetBody is null or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildTransactionCheck(transactionIndex, checkId);
                }
                String result = HttpUtil.post("/sms", "1031", body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(
                                new JSONObject(result));
                        // handleResponse receives the posted body, so when presetBody is set it
                        // sees that text and not one built from transactionIndex and checkId.
                        if (owner.handleResponse(1031,
                                body, entity)) {
                            owner.listener.onResponse(1031,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1031,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1031);
        }
    }
}
