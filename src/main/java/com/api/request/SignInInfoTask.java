/*
 * Fetches a class's sign-in info for interface 1087 from /sign/class/getsigninfo. After
 * checkNetwork passes it waits 250 ms, and debug mode waits another 800 ms before returning a mock
 * labelled with classId. Otherwise it posts presetBody or a body built from classId and parses the
 * reply into LabeledSections. The label is then set from the posted body before handleResponse
 * sees the data.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.LabeledSections;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 获取班级签到信息，接口 1087
 */
class SignInInfoTask implements Runnable {
    final ApiClient owner;
    final String classId;
    final String presetBody;

    SignInInfoTask(ApiClient owner, String classId, String presetBody) {
        this.owner = owner;
        this.classId = classId;
        this.presetBody = presetBody;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1087)) return;
            Thread.sleep(250);

            if (ServerConfig.debugMode) {
                Thread.sleep(800);
                LabeledSections mock = MockDataFactory.createPhotoListResponse();
                mock.setLabel(classId);
                if (owner.listener != null) {
                    owner.listener.onResponse(1087, "-30000", mock);
                }
                return;
            }

            String body = presetBody;
            if (TextUtils.isEmpty(presetBody)){
                // Only when presetBody is null or empty is the body built from classId.
                body = JsonRequestBuilder.buildSignInInfo(classId);
            }

            String jsonStr = HttpUtil.post("/sign/class/getsigninfo", "1087", body);
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    LabeledSections data = ResponseParser.parseSignInBabies(new JSONObject(jsonStr), classId);
                    // The label comes from the classid key of the posted body, not from the
                    // classId field. For a presetBody of {"classid":"7"} with classId "3", the
                    // parser gets "3" but the label is "7". A body without classid makes getString
                    // throw, and that ends in handleError.
                    data.setLabel(new JSONObject(body).getString("classid"));
                    if (owner.handleResponse(1087, body, data)) {
                        owner.listener.onResponse(1087, "-30000", data);
                    }
                } else {
                    owner.listener.onResponse(1087, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1087);
        }
    }
}
