/*
 * Sends a switch setting for a teacher under code 1114 and labels every outcome with msgType and
 * switchState joined as text. run does its own network check through PhotoUtils.isNetworkAvailable
 * instead of owner.checkNetwork, and reports -30006 with the label when offline. Debug mode
 * reports a mock entity carrying the label. Otherwise presetBody or the built body is posted and
 * the parsed reply is labelled before handleResponse; empty replies and exceptions carry the label
 * as well.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 请求 1114（/message），无网络或失败时把两个 id 拼接后一并回调给监听器
 */
class Request1114Task implements Runnable {
    /**
     * msgType and switchState are joined as decimal text with no separator, and that same string
     * tags every outcome. For example, msgType 12 and switchState 3 give "123".
     */
    final int msgType;
    final int switchState;
    final ApiClient owner;
    final String presetBody;
    final String teacherId;

    Request1114Task(ApiClient owner, int msgType, int switchState, String presetBody, String teacherId) {
        this.owner = owner;
        this.msgType = msgType;
        this.switchState = switchState;
        this.presetBody = presetBody;
        this.teacherId = teacherId;
    }

    @Override
    public void run() {
        try {
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (this.owner.listener != null) {
                    // Offline is reported only when a listener is set, and the task returns either
                    // way without posting.
                    this.owner.listener.onResponse(1114, "-30006", "" + this.msgType + this.switchState);
                }
                return;
            }

            // The mock path runs after the network check, so debug mode still needs a network.
            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(1000L);
                BaseEntity response = com.elraro.mockdata.MockDataFactory.createFailureResponse();
                response.setImageUrl("" + this.msgType + this.switchState);
                this.owner.listener.onResponse(1114, "-30000", response);
                return;
            }

            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // teacherId, msgType and switchState build the body only when presetBody is null or
                // empty.
                requestJson = JsonRequestBuilder.buildTeacherSwitch(this.teacherId, this.msgType, this.switchState);
            }

            String jsonResponse = HttpUtil.post("/message", "1114", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    response.setImageUrl("" + this.msgType + this.switchState);
                    // The label is already on the entity here, so handleResponse sees it as well
                    // as the listener.
                    if (this.owner.handleResponse(1114, requestJson, response)) {
                        this.owner.listener.onResponse(1114, "-30000", response);
                    }
                } else {
                    this.owner.listener.onResponse(1114, "-30001", "" + this.msgType + this.switchState);
                }
            }
        } catch (Exception e) {
            // handleErrorWithData gets the same label, so a failure can be traced to its msgType
            // and switchState.
            this.owner.handleErrorWithData(e, 1114, "" + this.msgType + this.switchState);
        }
    }
}
