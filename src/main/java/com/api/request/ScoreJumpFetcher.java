/*
 * Posts to /scorejumpto/scorejumpto as request 1243 with presetBody or, if that is null or empty,
 * a body built from taskType. The reply is parsed by parseTaskRequire into a TaskWrapper, which
 * reaches the listener only when owner.handleResponse approves. An empty reply yields "-30001"
 * with an empty string.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /scorejumpto/scorejumpto
 */
class ScoreJumpFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * Read only when presetBody is empty; otherwise the preset body is sent.
     */
    final String taskType;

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
    ScoreJumpFetcher(ApiClient owner, String presetBody, String taskType) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.taskType = taskType;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1243)) return;

            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildTaskType(taskType);
            }
            String response =  HttpUtil.post("/scorejumpto/scorejumpto", "1243", body);
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                TaskWrapper scoreJumpWrapper = ResponseParser.parseTaskRequire(new JSONObject(response));
                if (owner.handleResponse(1243, body, scoreJumpWrapper))
                    owner.listener.onResponse(1243, "-30000", scoreJumpWrapper);
            } else {
                owner.listener.onResponse(1243, "-30001", "");
            }
        } catch (Exception e) {
            // Network failures and JSON parsing failures are both routed to handleError under
            // 1243.
            owner.handleError(e, 1243);
        }
    }
}
