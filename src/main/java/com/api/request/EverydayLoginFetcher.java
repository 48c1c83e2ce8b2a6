/*
 * Posts an empty body to /app/logineverydayonetimes as request 1236 and parses the reply with
 * parseTaskScoreGuides. The resulting TaskWrapper reaches the owner's listener only when
 * owner.handleResponse accepts it. An empty reply is reported as "-30001" with an empty string.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 请求 /app/logineverydayonetimes
 */
class EverydayLoginFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     */
    EverydayLoginFetcher(ApiClient owner) {
        this.owner = owner;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // Network availability is checked directly on the application instead of through
            // owner.checkNetwork, so with no network the run returns without any callback.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) return;
            String string = HttpUtil.post("/app/logineverydayonetimes", "1236", "");
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(string)) {
                TaskWrapper ratioData = ResponseParser.parseTaskScoreGuides(new JSONObject(string));
                if (owner.handleResponse(1236, "", ratioData))
                    owner.listener.onResponse(1236, "-30000", ratioData);
            } else {
                owner.listener.onResponse(1236, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1236);
        }
    }
}
