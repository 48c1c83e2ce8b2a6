package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.CountedList;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 1095（/message），按 param4 选择解析方式，结果回调给监听器
 */
class Request1095Task implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int number;
    final int selIndex;
    final int pageIndex;
    final int msgType;

    Request1095Task(ApiClient owner, String presetBody, int number, int selIndex, int pageIndex, int msgType) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1095)) {
                return;
            }


            if (com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(300);
                CountedList response = com.elraro.mockdata.MockDataFactory.createMomentsResponse();
                this.owner.listener.onResponse(1095, "-30000", response);
                return;
            }

            // A non-empty presetBody is sent unchanged; otherwise number, selIndex, pageIndex and
            // msgType build the body. msgType still selects the parser even when presetBody is
            // used.
            String requestJson = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                requestJson = JsonRequestBuilder.buildNumberPageMsgType(this.number, this.selIndex, this.pageIndex, this.msgType);
            }

            String jsonResponse = HttpUtil.post("/message", "1095", requestJson);
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    CountedList response;
                    // msgType picks the parser: 3 gives the detailed list, and any other value
                    // gives the plain list. Both yield a CountedList.
                    if (this.msgType == 3) {
                        response = ResponseParser.parseMessageListDetail(new JSONObject(jsonResponse));
                    } else {
                        response = ResponseParser.parseMessageList(new JSONObject(jsonResponse));
                    }

                    // The type is recorded as msgType's decimal text, so the listener can see which
                    // parser produced the list. For example, 3 becomes "3".
                    response.setType("" + this.msgType);
                    if (this.owner.handleResponse(1095, requestJson, response)) {
                        this.owner.listener.onResponse(1095, "-30000", response);
                    }
                } else {
                    this.owner.listener.onResponse(1095, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1095);
        }
    }
}
