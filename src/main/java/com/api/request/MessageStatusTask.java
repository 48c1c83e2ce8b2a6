/*
 * Looks up one message's status for a user as request 1101, posting to "/message" and passing the
 * reply, parsed as a ContactInfo, through owner.handleResponse to the listener. After
 * owner.checkNetwork passes, debug mode replies with a mock class group after 300 ms instead of
 * posting. An empty reply gives -30001 with an empty string. Any exception, including an
 * interrupted sleep or bad JSON, goes to owner.handleError with 1101.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ContactInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 按类别和日期查询消息状态
 */
class MessageStatusTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int msgId;
    final String userId;

    MessageStatusTask(ApiClient owner, String presetBody, int msgId, String userId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.msgId = msgId;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1101)) {
                return;
            }

            if (ServerConfig.debugMode) {
                Thread.sleep(300);
                // The mock path skips handleResponse; its result goes straight to the listener.
                owner.listener.onResponse(1101, "-30000", MockDataFactory.createClassGroupResponse());
            } else {
                String postBody = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // Builds the same kind of body from msgId and userId as MessageNoticeTask and
                    // MessageInfoTask. Only the request code and the parser tell the three apart.
                    postBody = JsonRequestBuilder.buildMsgUser(msgId, userId);
                }

                String response = HttpUtil.post("/message", "1101", postBody);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        ContactInfo group = ResponseParser.parseParentNoticeDetail(object);
                        // Only a true result from handleResponse, which also gets the posted body,
                        // lets the listener see the group.
                        if (owner.handleResponse(1101, postBody, group)) {
                            owner.listener.onResponse(1101, "-30000", group);
                        }
                    } else {
                        owner.listener.onResponse(1101, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1101);
        }
    }
}
