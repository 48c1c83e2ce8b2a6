/*
 * Fetches a class's sign-in statistics for one month as request 1089 from "/sign/class/stat" and
 * returns them as a TitledLinks keyed by class and month. It checks the network itself rather than
 * through checkNetwork, so even the no-network reply carries the key. Debug mode returns a mock
 * list after two seconds. Otherwise the reply is parsed, tagged with the key and title, and passed
 * through client.handleResponse to the listener. Failures go to client.handleErrorWithData with
 * the same key.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TitledLinks;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 获取班级的签到
 */
class ClassStatTask implements Runnable {
    /**
     * Named client here because the local variables called owner are the result objects, not this
     * ApiClient.
     */
    final ApiClient client;
    final String classId;
    final String month;
    final String presetBody;

    ClassStatTask(ApiClient client, String classId, String month, String presetBody) {
        this.client = client;
        this.classId = classId;
        this.month = month;
        this.presetBody = presetBody;
    }

    /**
     * Every callback carries classId and month joined by "!&@%&!", so the listener can match the
     * reply to its request. For example, "u1" and "d1" give "u1!&@%&!d1". This covers no network
     * (-30006), an empty response (-30001) and the error path.
     */
    @Override
    public void run() {
        try {
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (client.listener != null) {
                    client.listener.onResponse(1089, "-30006", classId + "!&@%&!" + month);
                }
            } else if (ServerConfig.debugMode) {
                Thread.sleep(2000);

                TitledLinks owner = MockDataFactory.createSortedNameListResponse();
                // The mock gets the same key and title as a real reply, so the listener can treat
                // both alike.
                owner.setKey(classId + "!&@%&!" + month);
                owner.setTitle(classId);

                client.listener.onResponse(1089, "-30000", owner);
            } else {
                String postBody = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // Only an empty or null body is replaced by one built from classId and month.
                    postBody = JsonRequestBuilder.buildClassMouth(classId, month);
                }

                String response = HttpUtil.post("/sign/class/stat", "1089", postBody);
                if (client.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        TitledLinks owner = ResponseParser.parseBabySignList(object);
                        owner.setKey(classId + "!&@%&!" + month);
                        // The title is classId alone, while the key also holds month.
                        owner.setTitle(classId);

                        if (client.handleResponse(1089, postBody, owner)) {
                            client.listener.onResponse(1089, "-30000", owner);
                        }
                    } else {
                        client.listener.onResponse(1089, "-30001", classId + "!&@%&!" + month);
                    }
                }
            }
        } catch (Exception e) {
            client.handleErrorWithData(e, 1089, classId + "!&@%&!" + month);
        }
    }
}
