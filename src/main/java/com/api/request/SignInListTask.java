package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SettingsBundle;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 获取孩子签到信息列表，接口 1086
 */
class SignInListTask implements Runnable {
    final ApiClient owner;
    final String date;
    final String presetBody;
    final String childId;
    final boolean enabled;

    SignInListTask(ApiClient owner, String date, String presetBody, String childId, boolean enabled) {
        this.owner = owner;
        this.date = date;
        this.presetBody = presetBody;
        this.childId = childId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        try {
            // The network is checked here instead of through checkNetwork, so that offline the
            // listener gets -30006 together with date.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (owner.listener != null) {
                    owner.listener.onResponse(1086, "-30006", date);
                }
            } else {
                String body = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // The body is built from date and childId only when presetBody is null
                    // or empty.
                    body = JsonRequestBuilder.buildSignInList(date, childId);
                }

                String jsonStr = HttpUtil.post("/sign/child/getsigninfolist", "1086", body);

                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        SettingsBundle data = ResponseParser.parseSignInMap(new JSONObject(jsonStr));
                        // Name and enabled come from this task's date and enabled, not from the
                        // response. They are set before handleResponse sees the data.
                        data.setName(date);
                        data.setEnabled(enabled);
                        if (owner.handleResponse(1086, body, data)) {
                            owner.listener.onResponse(1086, "-30000", data);
                        }
                    } else {
                        // An empty body is reported together with date, the same value the
                        // offline case sends.
                        owner.listener.onResponse(1086, "-30001", date);
                    }
                }
            }
        } catch (Exception e) {
            // Errors also carry date, so every failure path of this task reports it.
            owner.handleErrorWithData(e, 1086, date);
        }
    }
}
