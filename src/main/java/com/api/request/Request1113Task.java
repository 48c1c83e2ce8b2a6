package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 请求 1113（/message），无网络或失败时把 id 一并回调给监听器
 */
class Request1113Task implements Runnable {
    final int switchState;
    final ApiClient owner;
    final String presetBody;

    Request1113Task(ApiClient owner, int switchState, String presetBody) {
        this.owner = owner;
        this.switchState = switchState;
        this.presetBody = presetBody;
    }

    @Override
    public void run() {
        try {
            // This task checks the network itself rather than calling checkNetwork. The -30006
            // callback carries switchState as text, so the listener learns which item was not sent.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (this.owner.listener != null) {
                    this.owner.listener.onResponse(1113, "-30006", "" + this.switchState);
                }
                return;
            }

            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                response.setImageUrl("" + this.switchState);
                this.owner.listener.onResponse(1113, "-30000", response);
                return;
            }

            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildSwitchOnly(this.switchState);
            }

            String jsonResponse = HttpUtil.post("/message", "1113", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    // switchState is put on the response as text before handleResponse, so both
                    // handleResponse and the listener see it.
                    response.setImageUrl("" + this.switchState);
                    if (this.owner.handleResponse(1113, requestJson, response)) {
                        this.owner.listener.onResponse(1113, "-30000", response);
                    }
                } else {
                    // For an empty body, -30001 also carries switchState here rather than an empty
                    // string.
                    this.owner.listener.onResponse(1113, "-30001", "" + this.switchState);
                }
            }
        } catch (Exception e) {
            // Exceptions go to handleErrorWithData with switchState, so failures also name the
            // item.
            this.owner.handleErrorWithData(e, 1113, "" + this.switchState);
        }
    }
}
