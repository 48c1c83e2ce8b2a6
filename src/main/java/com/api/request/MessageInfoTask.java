/*
 * Looks up one message for a user as request 1103, posting to "/message" and passing the reply,
 * parsed as a StringRecord, through owner.handleResponse to the listener. After owner.checkNetwork
 * passes, debug mode replies with a mock profile after 300 ms instead of posting. An empty reply
 * gives -30001 with an empty string. Any exception, including an interrupted sleep or bad JSON,
 * goes to owner.handleError with 1103.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.StringRecord;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 按类别和日期查询消息内容
 */
class MessageInfoTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int msgId;
    final String userId;

    MessageInfoTask(ApiClient owner, String presetBody, int msgId, String userId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.msgId = msgId;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1103)) {
                return;
            }

            if (ServerConfig.debugMode) {
                Thread.sleep(300);
                // The mock path skips handleResponse; its result goes straight to the listener.
                owner.listener.onResponse(1103, "-30000", MockDataFactory.createUserProfileResponse());
            } else {
                String postBody = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // Builds the same kind of body from msgId and userId as MessageStatusTask and
                    // MessageNoticeTask. Only the request code and the parser tell the three
                    // apart.
                    postBody = JsonRequestBuilder.buildMsgUser(msgId, userId);
                }

                String response = HttpUtil.post("/message", "1103", postBody);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final StringRecord info = ResponseParser.parseSignUpDetail(object);
                        // Only a true result from handleResponse, which also gets the posted body,
                        // lets the listener see the record.
                        if (owner.handleResponse(1103, postBody, info)) {
                            owner.listener.onResponse(1103, "-30000", info);
                        }
                    } else {
                        owner.listener.onResponse(1103, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1103);
        }
    }
}
