package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

// 审核接口请求（1180），回调中带回 id
class AuditingSubmitTask implements Runnable {
    final ApiClient manager;
    final String extra;
    final int id;
    final String params;

    AuditingSubmitTask(ApiClient manager, int id, String params, String extra) {
        this.manager = manager;
        this.id = id;
        this.params = params;
        this.extra = extra;
    }

    /**
     * As with 1179, each outcome returns id as a string, e.g. 7 as "7", so the listener can tell
     * which item it concerns.
     */
    @Override
    public void run() {
        String param = params;
        try {
            // The network is checked directly rather than with checkNetwork so that the -30006
            // callback carries id.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (manager.listener != null) {
                    manager.listener.onResponse(1180, "-30006", "" + id);
                }
            } else if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                BaseEntity entity = MockDataFactory.createFailureResponse();
                entity.setImageUrl("" + id);
                manager.listener.onResponse(1180, "-30000", entity);
            } else {
                // id and extra are used only when params is null or empty; otherwise params is
                // posted unchanged.
                if (TextUtils.isEmpty(param)) {
                    param = JsonRequestBuilder.buildTeacherSwitchMsg(id, extra);
                }
                String result = HttpUtil.post("/auditing", "1180", param);
                if (manager.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(new JSONObject(result));
                        // id goes into the entity before handleResponse sees it.
                        entity.setImageUrl("" + id);
                        if (manager.handleResponse(1180, param, entity)) {
                            manager.listener.onResponse(1180, "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1180, "-30001", "" + id);
                    }
                }
            }
        } catch (Exception e) {
            // Errors keep id through handleErrorWithData; this includes a reply that is not a JSON
            // object.
            manager.handleErrorWithData(e, 1180, "" + id);
        }
    }
}
