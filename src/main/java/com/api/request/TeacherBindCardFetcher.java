/*
 * Posts to /group/teacherbindcard using the caller-supplied actionType as the request id for
 * checkNetwork, the post, handleResponse, the listener and handleError alike. The body is
 * presetBody or one built from cardNumber, teacherId and schoolId. The reply is parsed with
 * parseSmsMessage into a BaseEntity.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /group/teacherbindcard
 */
class TeacherBindCardFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 请求id
     */
    final int actionType;

    /**
     * cardNumber, teacherId and schoolId feed buildCardTeacherSchool only when presetBody is empty.
     */
    final String cardNumber;

    final String teacherId;

    final String schoolId;

    /**
     * 预置 body
     */
    final String presetBody;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     * @param actionType 请求id
     * @param presetBody 预置 body
     */
    TeacherBindCardFetcher(ApiClient owner, int actionType, String presetBody, String cardNumber, String teacherId, String schoolId) {
        // All fields are stored unchecked; actionType is not validated against any known ids.
        this.owner = owner;
        this.actionType = actionType;
        this.presetBody = presetBody;
        this.cardNumber = cardNumber;
        this.teacherId = teacherId;
        this.schoolId = schoolId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(actionType)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildCardTeacherSchool(cardNumber, teacherId, schoolId);
            }
            // The id is sent as its decimal text, so actionType 1050 goes out as "1050"; the same
            // int is used unconverted in every callback.
            String response =  HttpUtil.post("/group/teacherbindcard", String.valueOf(actionType), body);

            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                BaseEntity baseEntity = ResponseParser.parseSmsMessage(json);
                if (owner.handleResponse(actionType, body, baseEntity))
                    owner.listener.onResponse(actionType, "-30000", baseEntity);
            } else {
                owner.listener.onResponse(actionType, "-30001", "");
            }

        } catch (Exception e) {
            // Failures are also reported under actionType, so callers tell results apart by the id
            // they chose.
            owner.handleError(e, actionType);
        }
    }

}
