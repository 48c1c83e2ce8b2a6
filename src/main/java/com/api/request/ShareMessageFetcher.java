/*
 * Reports a share to /sharemessage/shareMessage as request 1229, sending presetBody or a body
 * built from shareUrl, shareTo and shareType. The reply is parsed with parseTaskScore, the same
 * parser the 1210 request uses. The resulting TaskWrapper goes to the listener when
 * owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /sharemessage/shareMessage
 */
class ShareMessageFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * 预置 body
     */
    final String presetBody;

    /**
     * shareUrl, shareTo and shareType are read only when presetBody is null or empty.
     */
    final String shareUrl;

    final int shareTo;

    final int shareType;

    /**
     * 构造方法
     *
     * @param owner 父类引用
     * @param presetBody 预置 body
     */
    ShareMessageFetcher(ApiClient owner, String presetBody, String shareUrl, int shareTo, int shareType) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.shareUrl = shareUrl;
        this.shareTo = shareTo;
        this.shareType = shareType;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1229)) return;
            String body = presetBody;
            if(TextUtils.isEmpty(presetBody)){
                body = JsonRequestBuilder.buildShareInfo(shareUrl, shareTo, shareType);
            }
            String response =  HttpUtil.post("/sharemessage/shareMessage", "1229", body);
            // With no listener, the reply is dropped after the post.
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(response)) {
                // A reply that is not a JSON object throws here and is reported by handleError as
                // 1229.
                TaskWrapper ratioData = ResponseParser.parseTaskScore(new JSONObject(response));
                if (owner.handleResponse(1229, body, ratioData))
                    owner.listener.onResponse(1229, "-30000", ratioData);
            } else {
                owner.listener.onResponse(1229, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1229);
        }
    }
}
