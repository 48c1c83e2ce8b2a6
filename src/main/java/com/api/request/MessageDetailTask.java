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
    final int status;
    final String presetBody;
    final String queryType;
    final String classId;
    final int msgId;
    final int number;
    final int selIndex;
    final int pageIndex;

    MessageDetailTask(ApiClient client, int status, String presetBody, String queryType, String classId, int msgId, int number, int selIndex, int pageIndex) {
        this.client = client;
        this.status = status;
        this.presetBody = presetBody;
        this.queryType = queryType;
        this.classId = classId;
        this.msgId = msgId;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
    }

    /**
     * status, as a string, is attached to every outcome, including -30006, -30001 and errors,
     * so replies for different types can be told apart.
     */
    @Override
    public void run() {
        try {
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (client.listener != null) {
                    client.listener.onResponse(1102, "-30006", status + "");
                }
            } else if (ServerConfig.debugMode) {
                // The mock reply arrives after 300 ms and carries status too. An interrupt
                // goes to handleErrorWithData.
                Thread.sleep(300);
                StatsGroup response = MockDataFactory.createMemberListResponse();
                response.setMessageType(status + "");
                client.listener.onResponse(1102, "-30000", response);
            } else {
                String postBody = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // Only an empty or null body is built here. The builder takes status
                    // between msgId and number, not in the constructor's order.
                    postBody = JsonRequestBuilder.buildQueryClassMsg(queryType, classId, msgId, status, number, selIndex, pageIndex);
                }

                // Same path and body builder as MessageListTask. The request code 1102 and
                // parseSignUpPage are what set this reply apart.
                String response = HttpUtil.post("/message", "1102", postBody);
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        StatsGroup owner = ResponseParser.parseSignUpPage(object);
                        // status is set before handleResponse, so it sees the same object the
                        // listener receives.
                        owner.setMessageType(status + "");
                        if (client.handleResponse(1102, postBody, owner)) {
                            client.listener.onResponse(1102, "-30000", owner);
                        }
                    } else {
                        client.listener.onResponse(1102, "-30001", status + "");
                    }
                }
            }
        } catch (Exception e) {
            client.handleErrorWithData(e, 1102, status + "");
        }
    }
}
