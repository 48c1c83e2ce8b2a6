/*
 * Sends a message under code 1097; it differs from the 1096 task by the extra msgId and by using
 * buildSendMessage. run first asks owner.checkNetwork(1097) and stops if it refuses. In debug mode
 * it sleeps one second and reports a mock failure entity as -30000 without posting. Otherwise it
 * posts presetBody or the built body to /message, parses the reply with parseSmsMessage and calls
 * the listener only if owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 1097（/message），结果回调给监听器
 */
class Request1097Task implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String schoolId;
    final int msgType;
    final int msgId;
    final String title;
    final String content;
    final String images;
    final int sendObjType;
    final String sendObjArray;
    final String sendSmsTime;
    final int isInputRegCount;
    final String linkman;
    final String phone;
    final String startTime;
    final String endTime;
    final int sendFunction;
    final String functionText;

    /**
     * Arguments are stored unchanged and passed to buildSendMessage in declaration order. Here two
     * ints follow schoolId, so this order does not match Request1096Task.
     */
    Request1097Task(ApiClient owner, String presetBody, String schoolId, int msgType, int msgId,
                    String title, String content, String images, int sendObjType,
                    String sendObjArray, String sendSmsTime, int isInputRegCount, String linkman,
                    String phone, String startTime, String endTime, int sendFunction, String functionText) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.schoolId = schoolId;
        this.msgType = msgType;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.images = images;
        this.sendObjType = sendObjType;
        this.sendObjArray = sendObjArray;
        this.sendSmsTime = sendSmsTime;
        this.isInputRegCount = isInputRegCount;
        this.linkman = linkman;
        this.phone = phone;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sendFunction = sendFunction;
        this.functionText = functionText;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1097)) {
                return;
            }


            // Only ServerConfig.debugMode triggers the mock here; testMode is not read by this
            // task.
            if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                BaseEntity response = MockDataFactory.createFailureResponse();
                this.owner.listener.onResponse(1097, "-30000", response);
                return;
            }

            // The sixteen fields are used only when presetBody is null or empty; a non-empty
            // presetBody is posted verbatim.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildSendMessage(schoolId, msgType, msgId, title,
                        content, images, sendObjType, sendObjArray, sendSmsTime, isInputRegCount, linkman, phone, startTime,
                        endTime, sendFunction, functionText);
            }

            // The same requestJson that is posted is later given to handleResponse, so with a
            // presetBody that text is what handleResponse sees, not the stored fields.
            String jsonResponse = HttpUtil.post("/message", "1097", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    // new JSONObject throws on text that is not a JSON object; that lands in the
                    // catch and reaches handleError rather than the listener.
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    if (this.owner.handleResponse(1097, requestJson, response)) {
                        this.owner.listener.onResponse(1097, "-30000", response);
                    }
                } else {
                    // A null or empty reply gives -30001 with an empty string.
                    this.owner.listener.onResponse(1097, "-30001", "");
                }
            }
        } catch (Exception e) {
            // Errors are reported only with the code 1097; none of the stored fields go with them.
            this.owner.handleError(e, 1097);
        }
    }
}
