/*
 * Fetches a page of messages under code 1109 from a count, a selection index and a page index, and
 * reports a GroupInfo. There is no debug branch, so once owner.checkNetwork(1109) passes the
 * request is always posted. The reply goes through parseMessagePage, the same parser the 1105 task
 * uses, and reaches the listener only when owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.GroupInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1109（/message），结果回调给监听器
 */
class Request1109Task implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int number;
    final int selIndex;
    final int pageIndex;

    Request1109Task(ApiClient owner, String presetBody, int number, int selIndex, int pageIndex) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1109)) {
                return;
            }

            // A non-empty presetBody is posted as is. Only when it is null or empty are the three
            // ints turned into a request body.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildNumberPage(this.number, this.selIndex, this.pageIndex);
            }

            String jsonResponse = HttpUtil.post("/message", "1109", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    GroupInfo response = ResponseParser.parseMessagePage(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1109, requestJson, response)) {
                        this.owner.listener.onResponse(1109, "-30000", response);
                    }
                } else {
                    // A null or empty reply is reported as -30001 with an empty string.
                    this.owner.listener.onResponse(1109, "-30001", "");
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, goes to handleError with 1109.
            this.owner.handleError(e, 1109);
        }
    }
}
