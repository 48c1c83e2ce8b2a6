/*
 * Posts an empty body to /scorecost as request 1240 and parses the reply with parseLuckyRecord
 * into an ExtraData. The result goes to the listener only when owner.handleResponse returns true.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * 请求 /scorecost
 */
class ScoreCostFetcher implements Runnable {

    /**
     * 父类引用
     */
    final ApiClient owner;

    /**
     * Takes no request data, so every run sends the same empty body.
     */
    ScoreCostFetcher(ApiClient owner) {
        this.owner = owner;
    }

    /**
     * 执行
     */
    @Override
    public void run() {
        try {
            // Returns without any callback when checkNetwork(1240) is false.
            if (!owner.checkNetwork(1240)) return;

            String string = HttpUtil.post("/scorecost", "1240", "");
            if (owner.listener == null) return;
            if (!TextUtils.isEmpty(string)) {
                JSONObject json = new JSONObject(string);
                ExtraData costScoreWrapper = ResponseParser.parseLuckyRecord(json);
                if (owner.handleResponse(1240, "", costScoreWrapper))
                    owner.listener.onResponse(1240, "-30000", costScoreWrapper);
            } else {
                owner.listener.onResponse(1240, "-30001", "");
            }
        } catch (Exception e) {
            owner.handleError(e, 1240);
        }
    }
}
