/*
 * Fetches the push settings of all modules as request 1091 by posting an empty body to
 * "/push/getswitchlist" and parsing the reply into an EntryList. After owner.checkNetwork passes,
 * the list goes through owner.handleResponse, with an empty body string, and reaches the listener
 * only if that returns true. An empty reply gives -30001; any exception goes to owner.handleError
 * with 1091.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.EntryList;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取所有模块的推送设置
 */
class PushSwitchListTask implements Runnable {
    final ApiClient owner;

    PushSwitchListTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1091)) {
                return;
            }

            String response = HttpUtil.post("/push/getswitchlist", "1091", "");
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final EntryList list = ResponseParser.parsePushModels(object);
                    if (owner.handleResponse(1091, "", list)) {
                        owner.listener.onResponse(1091, "-30000", list);
                    }
                } else {
                    owner.listener.onResponse(1091, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1091);
        }
    }
}
