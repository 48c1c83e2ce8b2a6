/*
 * Posts an empty body to /app/startup as request 1055 and parses the reply with parseServerTime
 * into a BaseEntity. The result goes to the listener when owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 请求 /app/startup
 */
class StartupFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     */
    StartupFetcher(ApiClient owner) {
        this.owner = owner;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // Network availability is checked via PhotoUtils on the application instance instead
            // of owner.checkNetwork, and a false result ends the run without a callback.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) return;
            String string = HttpUtil.post("/app/startup", "1055", "");
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(string)) {
                BaseEntity baseEntity = ResponseParser.parseServerTime(new JSONObject(string));
                if (owner.handleResponse(1055, "", baseEntity))
                    owner.listener.onResponse(1055, "-30000", baseEntity);
            } else {
                // On an empty reply there is no parsing; the listener gets "-30001" with an empty
                // string.
                owner.listener.onResponse(1055, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1055);
        }
    }
}
