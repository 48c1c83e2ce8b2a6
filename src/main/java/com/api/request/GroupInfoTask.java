package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TitleSubtitle;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 获取群组信息，接口 1147
 */
class GroupInfoTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String groupId;

    GroupInfoTask(ApiClient owner, String presetBody, String groupId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1147)) return;

            String body = presetBody;
            // A non-empty presetBody is posted unchanged. Only a null or empty one makes the body
            // get built from groupId.
            if (TextUtils.isEmpty(presetBody)) {
                body = JsonRequestBuilder.buildGroupInfo(groupId);
            }

            String jsonStr = HttpUtil.post("/im/groupinfo", "1147", body);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    // The reply goes through parseBabyBinding into a TitleSubtitle.
                    TitleSubtitle data = ResponseParser.parseBabyBinding(new JSONObject(jsonStr));
                    // Data reaches the listener only if handleResponse accepts it for this body.
                    if (owner.handleResponse(1147, body, data)) {
                        owner.listener.onResponse(1147, "-30000", data);
                    }
                } else {
                    // A null or empty body is reported as -30001 with "".
                    owner.listener.onResponse(1147, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1147);
        }
    }
}
