/*
 * Sends a batch message request under code 1195 to /message and reports the result through owner.
 * It proceeds only when checkNetwork(1195) is true. The body is posted, a non-empty reply becomes
 * a BaseEntity that goes to the listener with -30000 once handleResponse returns true, and an
 * empty reply sends -30001 with an empty string. Any exception, including a reply that is not a
 * JSON object, reaches handleError with 1195.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import java.util.ArrayList;

import org.json.JSONObject;

// 消息接口批量请求（1195）
class SendMessageBatchTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int version;
    /**
     * This is a raw ArrayList that is handed to buildRecipeList together with version.
     */
    final ArrayList recipes;

    SendMessageBatchTask(ApiClient owner, String presetBody, int version, ArrayList recipes) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.version = version;
        this.recipes = recipes;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1195)) {
                // version and recipes build the body only when presetBody is null or empty; a
                // non-empty presetBody is sent unchanged.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildRecipeList(version, recipes);
                }
                // The path and method are the same as for 1194 and 1196; only the code string and
                // the body differ.
                String result = HttpUtil.post("/message", "1195", body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        // Parsed with parseVersionOnly, as 1194 is, while 1196 uses parseSmsMessage
                        // on the same path.
                        BaseEntity entity = ResponseParser.parseVersionOnly(
                                new JSONObject(result));
                        if (owner.handleResponse(1195, body, entity)) {
                            owner.listener.onResponse(1195,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1195,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1195);
        }
    }
}
