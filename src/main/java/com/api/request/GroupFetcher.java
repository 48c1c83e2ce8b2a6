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

    final String groupId;

    final String groupArg;

    final String groupExtra;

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
    GroupFetcher(ApiClient owner, String groupId, String groupArg, String presetBody, String groupExtra) {
        // Note the order: presetBody comes fourth here, after groupId and groupArg.
        this.owner = owner;
        this.groupId = groupId;
        this.groupArg = groupArg;
        this.presetBody = presetBody;
        this.groupExtra = groupExtra;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // Runs before the debug branch, so even mock data needs this check to pass.
            if (!owner.checkNetwork(1038)) return;
            // Debug mode waits 500 ms, then replies with mock data built from groupId and
            // groupArg, bypassing handleResponse.
            if (ServerConfig.debugMode) {
                Thread.sleep(500);

                DetailWrapper detailWrapper = MockDataFactory.createParentInfoResponse(groupId, groupArg);

                owner.listener.onResponse(1038, "-30000", detailWrapper);
            } else {
                String string = presetBody;
                if(TextUtils.isEmpty(presetBody)){
                    string = JsonRequestBuilder.buildUserGroupChild(groupId, groupArg, groupExtra);
                }
                String response =  HttpUtil.post("/group", "1038", string);
                if (owner.listener == null) return;
                if (!TextUtils.isEmpty(response)) {
                    DetailWrapper detailWrapper = ResponseParser.parseParentUserInfo(new JSONObject(response));
                    // Only a "10000" code with a non-null detail gets groupId stored in it, before
                    // handleResponse and the listener see it.
                    if (detailWrapper.getCode().equals("10000") && detailWrapper.getDetail() != null)
                        detailWrapper.getDetail().setData(groupId);
                    if (owner.handleResponse(1038, string, detailWrapper))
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
