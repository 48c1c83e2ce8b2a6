/*
 * Fetches the group list under code 1159 and hands the result to owner.listener. run checks the
 * network through owner, reads two ids from PrefsHelper, and posts an empty body; the ids go to
 * the parser and are never sent. A non-empty reply is parsed and reported as -30000 if
 * owner.handleResponse agrees, an empty reply gives -30001, and any exception goes to
 * owner.handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.StringList2;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 请求 1159（/im/grouplist），用本地保存的用户 id 和学校 id 解析结果后回调给监听器
 */
class GroupListTask implements Runnable {
    final ApiClient owner;

    GroupListTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1159)) {
                return;
            }

            PrefsHelper prefs = new PrefsHelper(null);
            String userId = prefs.getString("myself_userid");
            String schoolId = prefs.getString("Schoolid");

            String jsonResponse = HttpUtil.post("/im/grouplist", "1159", "");
            if (this.owner.listener != null) {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    StringList2 response = ResponseParser.parseGroupList(new JSONObject(jsonResponse), userId, schoolId);
                    // handleResponse receives an empty request string, matching the empty body
                    // that was posted.
                    if (this.owner.handleResponse(1159, "", response)) {
                        this.owner.listener.onResponse(1159, "-30000", response);
                    }
                } else {
                    this.owner.listener.onResponse(1159, "-30001", "");
                }
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1159);
        }
    }
}
