/*
 * Posts request 1027 to "/message" with a body built from msgType, or with a preset body, and
 * passes the reply, parsed as a BaseEntity, through owner.handleResponse to the listener. It has
 * no debug-mode branch, so after owner.checkNetwork it always contacts the server. An empty reply
 * gives -30001 with an empty string; any exception goes to owner.handleError with 1027.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取消息
 */
class MessageTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int msgType;

    MessageTask(ApiClient owner, String presetBody, int msgType) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1027)) {
                return;
            }

            String postBody = presetBody;
            if (TextUtils.isEmpty(presetBody)) {
                // Only an empty or null presetBody is replaced by one built from msgType.
                postBody = JsonRequestBuilder.buildMsgType(msgType);
            }

            String response = HttpUtil.post("/message", "1027", postBody);
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final BaseEntity baseMessage = ResponseParser.parseSmsMessage(object);

                    // handleResponse gets the posted body along with the parsed message and
                    // decides whether the listener is called.
                    if (owner.handleResponse(1027, postBody, baseMessage)) {
                        owner.listener.onResponse(1027, "-30000", baseMessage);
                    }
                } else {
                    owner.listener.onResponse(1027, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1027);
        }
    }
}
