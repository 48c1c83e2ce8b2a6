package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.DetailWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 请求 /group
 */
class GroupFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    final String userId;

    final String groupId;

    final String childId;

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
    GroupFetcher(ApiClient owner, String userId, String groupId, String presetBody, String childId) {
        // Note the order: presetBody comes fourth here, after userId and groupId.
        this.owner = owner;
        this.userId = userId;
        this.groupId = groupId;
        this.presetBody = presetBody;
        this.childId = childId;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // Runs before the debug branch, so even mock data needs this check to pass.
            if (!owner.checkNetwork(1038)) return;
            // Debug mode waits 500 ms, then replies with mock data built from userId and
            // groupId, bypassing handleResponse.
            if (ServerConfig.debugMode) {
                Thread.sleep(500);

                DetailWrapper detailWrapper = MockDataFactory.createParentInfoResponse(userId, groupId);

                owner.listener.onResponse(1038, "-30000", detailWrapper);
            } else {
                String body = presetBody;
                if(TextUtils.isEmpty(presetBody)){
                    body = JsonRequestBuilder.buildUserGroupChild(userId, groupId, childId);
                }
                String response =  HttpUtil.post("/group", "1038", body);
                if (owner.listener == null) return;
                if (!TextUtils.isEmpty(response)) {
                    DetailWrapper detailWrapper = ResponseParser.parseParentUserInfo(new JSONObject(response));
                    // Only a "10000" code with a non-null detail gets userId stored in it, before
                    // handleResponse and the listener see it.
                    if (detailWrapper.getCode().equals("10000") && detailWrapper.getDetail() != null)
                        detailWrapper.getDetail().setData(userId);
                    if (owner.handleResponse(1038, body, detailWrapper))
                        owner.listener.onResponse(1038, "-30000", detailWrapper);
                } else {
                    owner.listener.onResponse(1038, "-30001", "");
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1038);
        }
    }
}
