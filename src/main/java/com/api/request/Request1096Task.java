/*
 * Publishes a message under code 1096: run posts to /message either the caller's presetBody or a
 * body built from fifteen stored fields, then reports the parsed reply to owner.listener. The
 * constructor only copies its seventeen arguments into final fields, and nothing is checked until
 * run. The order in run is network check, mock shortcut, body choice, post, parse, handleResponse
 * gate, callback. Any exception, including a JSONException from a malformed reply, goes to
 * owner.handleError with 1096.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 1096（/message），结果回调给监听器
 */
class Request1096Task implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String schoolId;
    final int msgType;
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
     * Arguments are stored as given, in the same order buildPublishMessage takes them after
     * presetBody, so a change to one parameter list must be matched in the other.
     */
    Request1096Task(ApiClient owner, String presetBody, String schoolId, int msgType, String title,
                    String content, String images, int sendObjType, String sendObjArray, String sendSmsTime,
                    int isInputRegCount, String linkman, String phone, String startTime,
                    String endTime, int sendFunction, String functionText) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.schoolId = schoolId;
        this.msgType = msgType;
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
            if (!this.owner.checkNetwork(1096)) {
                return;
            }

            // This task checks ServerConfig.debugMode as well as testMode. When either is set, the
            // task sleeps one second and returns a mock failure entity without posting.
            if (ServerConfig.debugMode || ServerConfig.testMode) {
                Thread.sleep(1000);
                BaseEntity response = MockDataFactory.createFailureResponse();
                this.owner.listener.onResponse(1096, "-30000", response);
                return;
            }

            // The fifteen fields are used only when presetBody is null or empty; a non-empty
            // presetBody is posted verbatim.
            String requestJson = presetBody;
            if (TextUtils.isEmpty(presetBody)) {
                requestJson = com.elraro.mockdata.JsonRequestBuilder.buildPublishMessage(schoolId, msgType, title,
                        content, images, sendObjType, sendObjArray, sendSmsTime, isInputRegCount,
                        linkman, phone, startTime, endTime, sendFunction, functionText);
            }

            String jsonResponse = HttpUtil.post("/message", "1096", requestJson);
            // The post happens even when no listener is set; the reply is then dropped without
            // being parsed.
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    BaseEntity response = ResponseParser.parseSmsMessage(new JSONObject(jsonResponse));
                    // handleResponse decides whether the listener hears -30000; when it returns
                    // false this task sends no callback at all for the reply.
                    if (owner.handleResponse(1096, requestJson, response)) {
                        owner.listener.onResponse(1096, "-30000", response);
                    }
                } else {
                    // An empty or null reply is reported as -30001 with an empty string instead of
                    // an entity.
                    owner.listener.onResponse(1096, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1096);
        }
    }
}
