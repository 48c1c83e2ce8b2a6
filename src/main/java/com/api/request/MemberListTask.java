/*
 * Fetches group members for interface 1146 and reports them to the owner's listener. After
 * checkNetwork passes, debug mode answers with a mock after 500 ms. Otherwise the body is
 * presetBody, or one built from groupId when presetBody is empty, and it is posted to
 * /im/memberlist. A non-empty reply is parsed into a UnitInfo and delivered with -30000 only when
 * handleResponse accepts it for that same body. An empty reply gives -30001 and exceptions go to
 * handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.UnitInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 获取成员列表，接口 1146
 */
class MemberListTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String groupId;

    MemberListTask(ApiClient owner, String presetBody, String groupId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1146)) return;

            if (ServerConfig.debugMode) {
                Thread.sleep(500);
                UnitInfo mock = MockDataFactory.createFriendsFansResponse();
                owner.listener.onResponse(1146, "-30000", mock);
                return;
            }

            String body = presetBody;
            // A non-empty presetBody is posted unchanged. Otherwise the body is built from
            // groupId.
            if (TextUtils.isEmpty(presetBody)) {
                body = JsonRequestBuilder.buildMemberList(groupId);
            }

            String jsonStr = HttpUtil.post("/im/memberlist", "1146", body);

            if (owner.listener != null) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    UnitInfo data = ResponseParser.parseFamilyAndTeachers(new JSONObject(jsonStr));
                    // handleResponse is given the body that was actually posted, so with a
                    // non-empty presetBody it gets that text and never sees groupId.
                    if (owner.handleResponse(1146, body, data)) {
                        owner.listener.onResponse(1146, "-30000", data);
                    }
                } else {
                    owner.listener.onResponse(1146, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1146);
        }
    }
}
