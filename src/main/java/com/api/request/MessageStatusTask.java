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
    final ApiClient client;
    final String query;
    final int msgId;
    final String userId;

    MessageStatusTask(ApiClient client, String query, int msgId, String userId) {
        this.client = client;
        this.query = query;
        this.msgId = msgId;
        this.userId = userId;
    }

    /**
     * In debug mode a mock is sent after 300 ms. Otherwise the body goes to /message under request
     * code 1101.
     */
    @Override
    public void run() {
        try {
            if (!client.checkNetwork(1101)) {
                return;
            }

            if (ServerConfig.debugMode) {
                Thread.sleep(300);
                client.listener.onResponse(1101, "-30000", MockDataFactory.createClassGroupResponse());
            } else {
                String postBody = query;
                if (TextUtils.isEmpty(query)) {
                    // Builds the same kind of body from msgId and userId as MessageNoticeTask and
                    // MessageInfoTask. Only the request code and the parser tell the three apart.
                    postBody = JsonRequestBuilder.buildMsgUser(msgId, userId);
                }

                String response = HttpUtil.post("/message", "1101", postBody);
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        ContactInfo group = ResponseParser.parseParentNoticeDetail(object);
                        if (client.handleResponse(1101, postBody, group)) {
                            client.listener.onResponse(1101, "-30000", group);
                        }
                    } else {
                        // An empty response gives -30001 with an empty string. Unlike the message
                        // list tasks, no type is attached.
                        client.listener.onResponse(1101, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            client.handleError(e, 1101);
        }
    }
}
