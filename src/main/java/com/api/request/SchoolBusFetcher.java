/*
 * Fetches one page of /school/bus as request 1197. The body is presetBody or, when that is empty,
 * one built from pageNo and pageSize. The reply is parsed by parseBusList into an ItemList2 and
 * goes to the listener with "-30000" when owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ItemList2;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /school/bus
 */
class SchoolBusFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 预置 body
     */
    final String presetBody;

    /**
     * pageNo and pageSize feed buildPageNoSize only when presetBody is empty.
     */
    final int pageNo;

    /**
     * Stored as given; this class does no range check on either paging value.
     */
    final int pageSize;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     * @param presetBody 预置 body
     */
    SchoolBusFetcher(ApiClient owner, String presetBody, int pageNo, int pageSize) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1197)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body =  JsonRequestBuilder.buildPageNoSize(pageNo, pageSize);
            }

            String response =  HttpUtil.post("/school/bus", "1197", body);
            // The request is sent before this check, so a missing listener only suppresses the
            // callback.
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                ItemList2 photoList = ResponseParser.parseBusList(new JSONObject(response));
                if (owner.handleResponse(1197, body, photoList))
                    owner.listener.onResponse(1197, "-30000", photoList);
            } else {
                owner.listener.onResponse(1197, "-30001", "");
            }
        } catch (Exception e) {
            // Exceptions from posting and from parsing both end here under id 1197.
            owner.handleError(e, 1197);
        }
    }
}
