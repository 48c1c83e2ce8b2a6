/*
 * Supplies the list for request id 1060. In debug mode with a listener it waits one second and
 * returns MockDataFactory.createBannerResponse. Otherwise it posts an empty body to /school/list
 * and parses the reply with parseSchoolList. Only the network path consults checkNetwork and
 * handleResponse.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ItemCollection;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 /school/list
 */
class SchoolListFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     */
    SchoolListFetcher(ApiClient owner) {
        this.owner = owner;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // If no listener is set, debugMode does not apply and the real request runs, ending at
            // the listener check after the post.
            if (ServerConfig.debugMode && owner.listener != null) {
                // Blocks the running thread for 1000 ms.
                Thread.sleep(1000);
                ItemCollection schoolList = MockDataFactory.createBannerResponse();
                owner.listener.onResponse(1060, "-30000", schoolList);
            } else {
                if (!owner.checkNetwork(1060)) return;
                String string = HttpUtil.post("/school/list", "1060", "");
                if (owner.listener == null) return;
                if (!TextUtils.isEmpty(string)) {
                    ItemCollection responseData = ResponseParser.parseSchoolList(new JSONObject(string));
                    if (owner.handleResponse(1060, "", responseData))
                        owner.listener.onResponse(1060, "-30000", responseData);
                } else {
                    owner.listener.onResponse(1060, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1060);
        }
    }
}
