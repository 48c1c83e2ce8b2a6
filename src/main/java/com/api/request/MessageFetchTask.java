/*
 * Fetches one message's detail under code 1104 and tags the parsed Detail with the message id and
 * type before reporting it. The id and type come from the constructor, or from the "msgid" and
 * "msgtype" keys of presetBody when that is non-empty. In debug mode it waits one second and
 * reports a mock result from MockDataFactory without posting.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.Detail;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

class MessageFetchTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int msgId;
    final int msgType;

    MessageFetchTask(ApiClient owner, String presetBody, int msgId, int msgType) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.msgId = msgId;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1104)) {
                return;
            }
            // The mock path reports "-30000" directly and never calls handleResponse.
            if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                this.owner.listener.onResponse(1104, "-30000", MockDataFactory.createFailureResponse());
                return;
            }
            int msgid;
            int msgtype;
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                jsonString = JsonRequestBuilder.buildMsgIdType(this.msgId, this.msgType);
                msgid = this.msgId;
                msgtype = this.msgType;
            } else {
                // presetBody must be JSON with integer "msgid" and "msgtype" keys; otherwise
                // getInt throws and the error goes to handleError.
                JSONObject jsonObject = new JSONObject(this.presetBody);
                msgid = jsonObject.getInt("msgid");
                msgtype = jsonObject.getInt("msgtype");
            }
            // The request always uses -1 as type; the real type is set on the parsed result.
            String response = HttpUtil.post("/message", "1104", JsonRequestBuilder.buildMsgIdType(msgid, -1));
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                Detail detail = ResponseParser.parseSendObjectDetail(jsonObject);
                // With msgid 42 and msgtype 3, the detail gets position 42 and kind 3, whatever
                // the reply contains.
                detail.setPosition(msgid);
                detail.setKind(msgtype);
                // handleResponse receives jsonString, the preset or built body, not the body
                // actually posted with type -1.
                if (this.owner.handleResponse(1104, jsonString, detail)) {
                    this.owner.listener.onResponse(1104, "-30000", detail);
                }
            } else {
                this.owner.listener.onResponse(1104, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1104);
        }
    }
}
