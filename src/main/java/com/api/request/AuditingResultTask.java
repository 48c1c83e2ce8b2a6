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

// 审核接口请求（1179），回调中带回 id
class AuditingResultTask implements Runnable {
    final ApiClient manager;
    final int id;
    final String params;

    AuditingResultTask(ApiClient manager, int id, String params) {
        this.manager = manager;
        this.id = id;
        this.params = params;
    }

    /**
     * Every outcome carries id back as a string, e.g. id 42 becomes "42", so the listener can
     * match the reply to its item.
     */
    @Override
    public void run() {
        String param = params;
        try {
            // The network is checked directly instead of through checkNetwork so that the -30006
            // callback can include id.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (manager.listener != null) {
                    manager.listener.onResponse(1179, "-30006", "" + id);
                }
            } else if (ServerConfig.debugMode) {
                Thread.sleep(1000);
                BaseEntity entity = MockDataFactory.createFailureResponse();
                entity.setImageUrl("" + id);
                manager.listener.onResponse(1179, "-30000", entity);
            } else {
                // id also builds the body, but only when params is null or empty.
                if (TextUtils.isEmpty(param)) {
                    param = JsonRequestBuilder.buildSwitchMsgType(id);
                }
                String result = HttpUtil.post("/auditing", "1179", param);
                if (manager.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        BaseEntity entity = ResponseParser.parseSmsMessage(new JSONObject(result));
                        // id is stored through setImageUrl before handleResponse, so both it and
                        // the listener see it.
                        entity.setImageUrl("" + id);
                        if (manager.handleResponse(1179, param, entity)) {
                            manager.listener.onResponse(1179, "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1179, "-30001", "" + id);
                    }
                }
            }
        } catch (Exception e) {
            // handleErrorWithData keeps id attached to failures, including a reply that is not a
            // JSON object.
            manager.handleErrorWithData(e, 1179, "" + id);
        }
    }
}
