package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

/**
 * 修改某个模块的推送设置
 */
class SetPushSwitchTask implements Runnable {
    final ApiClient client;
    final int pushSwitch;
    final String query;
    final String modelId;

    SetPushSwitchTask(ApiClient client, int pushSwitch, String query, String modelId) {
        this.client = client;
        this.pushSwitch = pushSwitch;
        this.query = query;
        this.modelId = modelId;
    }

    /**
     * The requested state, as a string, travels with every outcome: -30006 without network, -30001
     * on an empty response, and the error path. This tells the listener which state the reply is
     * about.
     */
    @Override
    public void run() {
        try {
            // This check sends its own -30006 callback carrying pushSwitch instead of going through
            // checkNetwork.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (client.listener != null) {
                    client.listener.onResponse(1092, "-30006", pushSwitch + "");
                }
            } else {
                String postBody = query;
                if (TextUtils.isEmpty(query)) {
                    postBody = JsonRequestBuilder.buildModelPush(modelId, pushSwitch);
                }

                String response = HttpUtil.post("/push/setswitch", "1092", postBody);
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final BaseEntity baseMessage = ResponseParser.parseSmsMessage(object);
                        // On success, the requested state travels in the entity's image URL field.
                        baseMessage.setImageUrl(pushSwitch + "");
                        if (client.handleResponse(1092, postBody, baseMessage)) {
                            client.listener.onResponse(1092, "-30000", baseMessage);
                        }
                    } else {
                        client.listener.onResponse(1092, "-30001", pushSwitch + "");
                    }
                }
            }
        } catch (Exception e) {
            client.handleErrorWithData(e, 1092, pushSwitch + "");
        }
    }
}
