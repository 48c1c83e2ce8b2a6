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
    final String childId;
    final String overrideParam;
    final String classId;
    final boolean flag;

    SignInListTask(ApiClient owner, String childId, String overrideParam, String classId, boolean flag) {
        this.owner = owner;
        this.childId = childId;
        this.overrideParam = overrideParam;
        this.classId = classId;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            // The network is checked here instead of through checkNetwork, so that offline the
            // listener gets -30006 together with childId.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (owner.listener != null) {
                    owner.listener.onResponse(1086, "-30006", childId);
                }
            } else {
                String param = overrideParam;
                if (TextUtils.isEmpty(overrideParam)) {
                    // The body is built from childId and classId only when overrideParam is null
                    // or empty.
                    param = JsonRequestBuilder.buildSignInList(childId, classId);
                }

                String jsonStr = HttpUtil.post("/sign/child/getsigninfolist", "1086", param);

                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        SettingsBundle data = ResponseParser.parseSignInMap(new JSONObject(jsonStr));
                        // Name and enabled come from this task's childId and flag, not from the
                        // response. They are set before handleResponse sees the data.
                        data.setName(childId);
                        data.setEnabled(flag);
                        if (owner.handleResponse(1086, param, data)) {
                            owner.listener.onResponse(1086, "-30000", data);
                        }
                    } else {
                        // An empty body is reported together with childId, the same value the
                        // offline case sends.
                        owner.listener.onResponse(1086, "-30001", childId);
                    }
                }
            }
        } catch (Exception e) {
            // Errors also carry childId, so every failure path of this task reports it.
            owner.handleErrorWithData(e, 1086, childId);
        }
    }
}
