/*
 * Changes one module's push setting as request 1092 by posting to "/push/setswitch" and reporting
 * the parsed BaseEntity to the listener. pushSwitch travels with every outcome. It is the payload
 * on no network (-30006) and on an empty reply (-30001), handleErrorWithData's data on exceptions,
 * and the entity's image URL field on success. There is no debug-mode branch.
 */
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
    final ApiClient owner;
    final int pushSwitch;
    final String presetBody;
    final String modelId;

    SetPushSwitchTask(ApiClient owner, int pushSwitch, String presetBody, String modelId) {
        this.owner = owner;
        this.pushSwitch = pushSwitch;
        this.presetBody = presetBody;
        this.modelId = modelId;
    }

    @Override
    public void run() {
        try {
            // This check sends its own -30006 callback carrying pushSwitch instead of going through
            // checkNetwork.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (owner.listener != null) {
                    owner.listener.onResponse(1092, "-30006", pushSwitch + "");
                }
            } else {
                String postBody = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // Only an empty or null presetBody is replaced by one built from modelId and
                    // pushSwitch.
                    postBody = JsonRequestBuilder.buildModelPush(modelId, pushSwitch);
                }

                String response = HttpUtil.post("/push/setswitch", "1092", postBody);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        final BaseEntity baseMessage = ResponseParser.parseSmsMessage(object);
                        // Set before handleResponse, so both it and the listener see the switch
                        // value on the entity.
                        baseMessage.setImageUrl(pushSwitch + "");
                        if (owner.handleResponse(1092, postBody, baseMessage)) {
                            owner.listener.onResponse(1092, "-30000", baseMessage);
                        }
                    } else {
                        owner.listener.onResponse(1092, "-30001", pushSwitch + "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleErrorWithData(e, 1092, pushSwitch + "");
        }
    }
}
