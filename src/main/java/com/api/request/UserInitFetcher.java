/*
 * Posts an empty body to /user/init as request 1232 and parses the reply with parseModuleList into
 * a BaseEntity. The result goes to the listener only if owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /user/init
 */
class UserInitFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     */
    UserInitFetcher(ApiClient owner) {
        this.owner = owner;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // When checkNetwork(1232) is false, there is no post and no callback.
            if (!owner.checkNetwork(1232)) return;
            String string = HttpUtil.post("/user/init", "1232", "");
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(string)) {
                BaseEntity initWrapper = ResponseParser.parseModuleList(new JSONObject(string));

                if (owner.handleResponse(1232, "",initWrapper))
                     owner.listener.onResponse(1232, "-30000", initWrapper);
            } else {
                // An empty reply skips parsing and reports "-30001" with an empty string.
                owner.listener.onResponse(1232, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1232);
        }
    }
}
