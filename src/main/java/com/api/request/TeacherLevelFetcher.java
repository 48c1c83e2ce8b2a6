/*
 * Posts to /scorelevel/getTeacherLevelInfo as request 1233 with presetBody or a body built from
 * teacherId, and parses the reply with parseLevelInfo into an ExtraData. The listener receives it
 * with "-30000" only if owner.handleResponse returns true. Request 1213 uses this same parser for
 * the user path.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /scorelevel/getTeacherLevelInfo
 */
class TeacherLevelFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * Read only when presetBody is null or empty.
     */
    final String teacherId;

    /**
     * 预置 body
     */
    final String presetBody;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     * @param presetBody 预置 body
     */
    TeacherLevelFetcher(ApiClient owner, String presetBody, String teacherId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.teacherId = teacherId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1233)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildTeacherOnly(teacherId);
            }
            String response =  HttpUtil.post("/scorelevel/getTeacherLevelInfo", "1233", body);
            // The post has already happened; without a listener the reply is neither parsed nor
            // reported.
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                ExtraData extraData = ResponseParser.parseLevelInfo(new JSONObject(response));
                if (owner.handleResponse(1233, body, extraData))
                    owner.listener.onResponse(1233, "-30000", extraData);
            } else {
                owner.listener.onResponse(1233, "-30001", "");
            }
        } catch (Exception e) {
            // JSON failures and network failures are reported to handleError as 1233.
            owner.handleError(e, 1233);
        }
    }
}
