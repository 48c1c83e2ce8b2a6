/*
 * Fetches request 1093, a paged sign-in list, by posting to "/babysigninlist" and passing the
 * parsed SectionGroup through owner.handleResponse to the listener. The network is checked first
 * through owner.checkNetwork. Debug mode answers at once with mock data and no delay. An empty
 * reply yields -30001 with an empty string, and any exception goes to owner.handleError with 1093.
 */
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
    final ApiClient owner;
    final String presetBody;
    final int number;
    final int selIndex;
    final int pageIndex;

    BabySignInListTask(ApiClient owner, String presetBody, int number, int selIndex, int pageIndex) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
    }

    /**
     * A non-empty presetBody is posted verbatim. Otherwise one is built from number, selIndex and
     * pageIndex.
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1093)) {
                return;
            }

            if (ServerConfig.debugMode) {
                owner.listener.onResponse(1093, "-30000", MockDataFactory.createChildListResponse());
            } else {
                String postBody = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    postBody = JsonRequestBuilder.buildTeacherPage(number, selIndex, pageIndex);
                }

                String response = HttpUtil.post("/babysigninlist", "1093", postBody);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final SectionGroup children = ResponseParser.parseSignInPage(object);
                        // The listener gets the page only when handleResponse returns true;
                        // handleResponse also receives the posted body.
                        if (owner.handleResponse(1093, postBody, children)) {
                            owner.listener.onResponse(1093, "-30000", children);
                        }
                    } else {
                        owner.listener.onResponse(1093, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1093);
        }
    }
}
