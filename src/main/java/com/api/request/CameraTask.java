/*
 * Loads the camera list for interface 1064 and falls back to a locally cached copy when the device
 * is offline. Offline, it reads the JSON last saved under key "1064" from OfflineRequestStore and
 * parses it, or reports -30006 if nothing is cached. Online, debug mode returns a mock after 500
 * ms. Otherwise it posts an empty body to /camera, stores the raw reply under the same key, and
 * sends the parsed list on only if handleResponse accepts it. Other failures go to
 * owner.handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.database.OfflineRequestStore;
import com.elraro.entity.dto.ItemsWithMeta;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取监控列表，无网时读取本地缓存的监控列表
 */
class CameraTask implements Runnable {
    final ApiClient owner;

    CameraTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The store is opened before the network check because both branches use it: the
            // offline branch reads from it and the online branch writes the fresh reply back.
            OfflineRequestStore mStore = new OfflineRequestStore(KBBApplication.getInstance());
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                // 无网模式下加载本地缓存的监控列表
                if (owner.listener != null) {
                    try {
                        String cachedJson = mStore.getResult(String.valueOf(1064));
                        if (!TextUtils.isEmpty(cachedJson)) {
                            ItemsWithMeta data = ResponseParser.parseCameraList(new JSONObject(cachedJson));
                            owner.listener.onResponse(1064, "-30000", data);
                        } else {
                            owner.listener.onResponse(1064, "-30006", ""); // 网络不可用且无缓存
                        }
                    } catch (JSONException e) {
                        // A cached string that is not valid JSON is only printed here, so the
                        // listener gets no callback for it and handleError is not reached.
                        e.printStackTrace();
                    }
                }
            } else {
                if (ServerConfig.debugMode) {
                    Thread.sleep(500);
                    ItemsWithMeta mock = MockDataFactory.createGroupTreeResponse();
                    owner.listener.onResponse(1064, "-30000", mock);
                    return;
                }

                String jsonStr = HttpUtil.post("/camera", "1064", "");
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        ItemsWithMeta data = ResponseParser.parseCameraList(new JSONObject(jsonStr));
                        // 成功获取在线列表后，更新缓存
                        if (mStore != null)
                            mStore.saveResult(String.valueOf(1064), jsonStr);

                        // The raw reply is already saved by this point, so it stays cached even
                        // when handleResponse rejects the parsed data.
                        if (owner.handleResponse(1064, "", data)) {
                            owner.listener.onResponse(1064, "-30000", data);
                        }
                    } else {
                        owner.listener.onResponse(1064, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1064);
        }
    }
}
