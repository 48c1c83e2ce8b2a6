/*
 * Requests a paged teacher sign-in list (request 1228) from "/signin/getteachersignlist", caches
 * the raw first page in preferences on success, then passes the parsed SectionGroup through
 * owner.handleResponse to the listener. There is no debug-mode branch, so after owner.checkNetwork
 * the request always goes to the server. Caching happens before handleResponse, so the text is
 * stored even if handleResponse stops the listener call. An empty reply gives -30001; any
 * exception, including one from caching, goes to owner.handleError with 1228.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionGroup;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 获取教师签到列表，成功且 day 为 1 时缓存返回结果
 */
class CachedTeacherSignListTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int number;
    final int selIndex;
    final int pageIndex;

    CachedTeacherSignListTask(ApiClient owner, String presetBody, int number, int selIndex, int pageIndex) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1228)) {
                return;
            }

            String postBody = presetBody;
            if (TextUtils.isEmpty(presetBody)) {
                // Built only when presetBody is empty or null; a preset body is posted unchanged.
                postBody = JsonRequestBuilder.buildSchoolPageQuery(number, selIndex, pageIndex);
            }

            String response = HttpUtil.post("/signin/getteachersignlist", "1228", postBody);
            if (owner.listener != null) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    final SectionGroup members = ResponseParser.parseTeacherSignInPage(object);
                    // The raw response text is cached only when the parsed code is "10000" and
                    // pageIndex is 1. The key joins "teacherlistsign" with the stored Saccount and
                    // Schoolid values, so each account and school pair has its own entry.
                    if ("10000".equals(members.getCode()) && pageIndex == 1) {
                        // Only page 1 is stored, so a later page-1 success overwrites the entry
                        // and other pages never touch it.
                        PrefsHelper helper = new PrefsHelper(null);
                        helper.putString("teacherlistsign" + helper.getString("Saccount") + helper.getString("Schoolid"), response);
                    }

                    if (owner.handleResponse(1228, postBody, members)) {
                        owner.listener.onResponse(1228, "-30000", members);
                    }
                } else {
                    owner.listener.onResponse(1228, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1228);
        }
    }
}
