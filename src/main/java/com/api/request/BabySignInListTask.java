package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionGroup;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 获取宝宝的签到情况给老师
 */
class BabySignInListTask implements Runnable {
    final ApiClient client;
    final String query;
    final int number;
    final int selIndex;
    final int pageIndex;

    BabySignInListTask(ApiClient client, String query, int number, int selIndex, int pageIndex) {
        this.client = client;
        this.query = query;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
    }

    /**
     * A non-empty query is posted verbatim. Otherwise one is built from number, selIndex and
     * pageIndex.
     */
    @Override
    public void run() {
        try {
            if (!client.checkNetwork(1093)) {
                return;
            }

            if (ServerConfig.debugMode) {
                // In debug mode the mock reply is sent at once, with no delay.
                client.listener.onResponse(1093, "-30000", MockDataFactory.createChildListResponse());
            } else {
                String postBody = query;
                if (TextUtils.isEmpty(query)) {
                    postBody = JsonRequestBuilder.buildTeacherPage(number, selIndex, pageIndex);
                }

                String response = HttpUtil.post("/babysigninlist", "1093", postBody);
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final SectionGroup children = ResponseParser.parseSignInPage(object);
                        // Success is forwarded only when handleResponse returns true. An empty
                        // response gives -30001, and exceptions go to handleError under 1093.
                        if (client.handleResponse(1093, postBody, children)) {
                            client.listener.onResponse(1093, "-30000", children);
                        }
                    } else {
                        client.listener.onResponse(1093, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            client.handleError(e, 1093);
        }
    }
}
