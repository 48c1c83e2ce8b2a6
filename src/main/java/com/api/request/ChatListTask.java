/*
 * Posts a chat-list request under code 1175 on whichever thread runs it, parses the reply into a
 * ChapterList and hands it to the owner's listener. The body is presetBody when that is non-empty;
 * otherwise it is built from groupIds. owner.checkNetwork decides whether the call happens at all,
 * owner.handleResponse decides whether a parsed result reaches the listener, and owner.handleError
 * receives every exception.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ChapterList;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ChatListTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String groupIds;

    ChatListTask(ApiClient owner, String presetBody, String groupIds) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.groupIds = groupIds;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1175)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // Used only when presetBody is empty; otherwise groupIds is ignored.
                jsonString = JsonRequestBuilder.buildGroupIdList(this.groupIds);
            }
            // The request goes out even when no listener is set, because the null check comes only
            // after the post.
            String response = HttpUtil.post("/im/chatlist", "1175", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                ChapterList list = ResponseParser.parseChatInfo(jsonObject);
                // A parsed reply is forwarded with status "-30000" only when handleResponse
                // returns true. An empty or null reply skips parsing and is reported as "-30001"
                // with an empty string.
                if (this.owner.handleResponse(1175, jsonString, list)) {
                    this.owner.listener.onResponse(1175, "-30000", list);
                }
            } else {
                this.owner.listener.onResponse(1175, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1175);
        }
    }
}
