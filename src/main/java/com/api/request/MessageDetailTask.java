package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.StatsGroup;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 分页查询消息详情
 */
class MessageDetailTask implements Runnable {
    final ApiClient client;
    final int messageType;
    final String body;
    final String sendTo;
    final String content;
    final int pageNo;
    final int pageSize;
    final int fromId;
    final int toId;

    MessageDetailTask(ApiClient client, int messageType, String body, String sendTo, String content, int pageNo, int pageSize, int fromId, int toId) {
        this.client = client;
        this.messageType = messageType;
        this.body = body;
        this.sendTo = sendTo;
        this.content = content;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.fromId = fromId;
        this.toId = toId;
    }

    /**
     * messageType, as a string, is attached to every outcome, including -30006, -30001 and errors,
     * so replies for different types can be told apart.
     */
    @Override
    public void run() {
        try {
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (client.listener != null) {
                    client.listener.onResponse(1102, "-30006", messageType + "");
                }
            } else if (ServerConfig.debugMode) {
                // The mock reply arrives after 300 ms and carries messageType too. An interrupt
                // goes to handleErrorWithData.
                Thread.sleep(300);
                StatsGroup response = MockDataFactory.createMemberListResponse();
                response.setMessageType(messageType + "");
                client.listener.onResponse(1102, "-30000", response);
            } else {
                String postBody = body;
                if (TextUtils.isEmpty(body)) {
                    // Only an empty or null body is built here. The builder takes messageType
                    // between pageNo and pageSize, not in the constructor's order.
                    postBody = JsonRequestBuilder.buildQueryClassMsg(sendTo, content, pageNo, messageType, pageSize, fromId, toId);
                }

                // Same path and body builder as MessageListTask. The request code 1102 and
                // parseSignUpPage are what set this reply apart.
                String response = HttpUtil.post("/message", "1102", postBody);
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        StatsGroup owner = ResponseParser.parseSignUpPage(object);
                        // messageType is set before handleResponse, so it sees the same object the
                        // listener receives.
                        owner.setMessageType(messageType + "");
                        if (client.handleResponse(1102, postBody, owner)) {
                            client.listener.onResponse(1102, "-30000", owner);
                        }
                    } else {
                        client.listener.onResponse(1102, "-30001", messageType + "");
                    }
                }
            }
        } catch (Exception e) {
            client.handleErrorWithData(e, 1102, messageType + "");
        }
    }
}
