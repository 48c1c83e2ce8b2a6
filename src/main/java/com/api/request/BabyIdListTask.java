/*
 * Runs request 1088 on a worker thread: it posts a body listing baby ids to "/sign" and hands the
 * parsed result, tagged with those ids, to the owner's listener. After owner.checkNetwork passes,
 * debug mode skips the network and replies with a mock list after 800 ms. Otherwise the body is
 * posted, parsed by ResponseParser and passed through owner.handleResponse before the listener
 * sees it. Any exception, from parsing, the post or the sleep, goes to owner.handleError with
 * 1088.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.StringList;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 按照宝宝的列表获取签到列表
 */
class BabyIdListTask implements Runnable {
    final ApiClient owner;
    /**
     * Raw list used to build the body and, in debug mode, as the mock reply's values; in the
     * network path a local list of the same name hides it.
     */
    final ArrayList babyIds;
    final String presetBody;
    final int type;

    BabyIdListTask(ApiClient owner, ArrayList babyIds, String presetBody, int type) {
        this.owner = owner;
        this.babyIds = babyIds;
        this.presetBody = presetBody;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            if (!owner.checkNetwork(1088)) {
                return;
            }

            if (ServerConfig.debugMode) {
                Thread.sleep(800);
                StringList list = MockDataFactory.createEmptyResponse();
                list.setValues(babyIds);
                if (owner.listener != null) {
                    owner.listener.onResponse(1088, "-30000", list);
                }
            } else {
                String postBody = presetBody;
                // A supplied body is posted as is. Only an empty or null body is built from
                // babyIds and type.
                if (TextUtils.isEmpty(presetBody)) {
                    postBody = JsonRequestBuilder.buildBabyIdList(babyIds, type);
                }

                // This local hides the field, so the ids set on the result are read back from
                // postBody's "babyidlist" array. With a preset body, the reply carries that body's
                // ids, not the field's. A body without that array, or an entry without "babyid",
                // throws before anything is posted.
                ArrayList<String> babyIds = new ArrayList<>();

                JSONObject object = new JSONObject(postBody);
                JSONArray babies = object.getJSONArray("babyidlist");
                for (int i = 0; i < babies.length(); i++) {
                    JSONObject jo = babies.getJSONObject(i);
                    String babyId = jo.getString("babyid");
                    babyIds.add(babyId);
                }

                String response = HttpUtil.post("/sign", "1088", postBody);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(response)) {
                        object = new JSONObject(response);
                        StringList list = ResponseParser.parseBaseResult(object);
                        list.setValues(babyIds);

                        if (owner.handleResponse(1088, postBody, list)) {
                            owner.listener.onResponse(1088, "-30000", list);
                        }
                    } else {
                        owner.listener.onResponse(1088, "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1088);
        }
    }
}
