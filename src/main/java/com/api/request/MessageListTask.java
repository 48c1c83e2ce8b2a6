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
    final ApiClient owner;
    final int status;
    final String presetBody;
    final String queryType;
    final String classId;
    final int msgId;
    final int number;
    final int selIndex;
    final int pageIndex;

    MessageListTask(ApiClient owner, int status, String presetBody, String queryType, String classId, int msgId, int number, int selIndex, int pageIndex) {
        this.owner = owner;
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
                if (owner.listener != null) {
                    owner.listener.onResponse(1100, "-30006", status + "");
                }
            } else if (ServerConfig.debugMode) {
                // The mock reply arrives after 300 ms and carries status too. An interrupt
                // goes to handleErrorWithData.
                Thread.sleep(300);
                ProgressStats response = MockDataFactory.createFollowerListResponse();
                response.setMessageType(status + "");
                owner.listener.onResponse(1100, "-30000", response);
            } else {
                String postBody = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // Only an empty or null body is built here. The builder takes status
                    // between msgId and number, not in the constructor's order.
                    postBody = JsonRequestBuilder.buildQueryClassMsg(queryType, classId, msgId, status, number, selIndex, pageIndex);
                }

                // MessageDetailTask posts the same built body to the same path. Only the request
                // code (1100 here, 1102 there) and the parser differ.
                String response = HttpUtil.post("/message", "1100", postBody);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        ProgressStats stats = ResponseParser.parseReadStatusPage(object);
                        // status is set before handleResponse, so it sees the same object the
                        // listener receives.
                        stats.setMessageType(status + "");
                        if (owner.handleResponse(1100, postBody, stats)) {
                            owner.listener.onResponse(1100, "-30000", stats);
                        }
                    } else {
                        owner.listener.onResponse(1100, "-30001", status + "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleErrorWithData(e, 1100, status + "");
        }
    }
}
