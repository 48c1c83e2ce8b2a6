package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ProgressStats;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 分页查询消息列表
 */
class MessageListTask implements Runnable {
    final ApiClient client;
    final int messageType;
    final String body;
    final String sendTo;
    final String content;
    final int pageNo;
    final int pageSize;
    final int fromId;
    final int toId;

    MessageListTask(ApiClient client, int messageType, String body, String sendTo, String content, int pageNo, int pageSize, int fromId, int toId) {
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
                    client.listener.onResponse(1100, "-30006", messageType + "");
                }
            } else if (ServerConfig.debugMode) {
                // The mock reply arrives after 300 ms and carries messageType too. An interrupt
                // goes to handleErrorWithData.
                Thread.sleep(300);
                ProgressStats response = MockDataFactory.createFollowerListResponse();
                response.setMessageType(messageType + "");
                client.listener.onResponse(1100, "-30000", response);
            } else {
                String postBody = body;
                if (TextUtils.isEmpty(body)) {
                    // Only an empty or null body is built here. The builder takes messageType
                    // between pageNo and pageSize, not in the constructor's order.
                    postBody = JsonRequestBuilder.buildQueryClassMsg(sendTo, content, pageNo, messageType, pageSize, fromId, toId);
                }

                // MessageDetailTask posts the same built body to the same path. Only the request
                // code (1100 here, 1102 there) and the parser differ.
                String response = HttpUtil.post("/message", "1100", postBody);
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        ProgressStats stats = ResponseParser.parseReadStatusPage(object);
                        // messageType is set before handleResponse, so it sees the same object the
                        // listener receives.
                        stats.setMessageType(messageType + "");
                        if (client.handleResponse(1100, postBody, stats)) {
                            client.listener.onResponse(1100, "-30000", stats);
                        }
                    } else {
                        client.listener.onResponse(1100, "-30001", messageType + "");
                    }
                }
            }
        } catch (Exception e) {
            client.handleErrorWithData(e, 1100, messageType + "");
        }
    }
}
