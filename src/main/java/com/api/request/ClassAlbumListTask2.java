package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 班级相册列表请求（1198）
class ClassAlbumListTask2 implements Runnable {
    final ApiClient manager;
    final int part1;
    final int part2;
    final int part3;
    final String params;

    ClassAlbumListTask2(ApiClient manager, String params, int part1, int part2, int part3) {
        this.manager = manager;
        this.params = params;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
    }

    /**
     * Shares its path and parser with 1199; the two differ only in code and in how the body is
     * built.
     */
    @Override
    public void run() {
        String param = params;
        try {
            if (manager.checkNetwork(1198)) {
                // part1, part2 and part3 are used, in that order, only when params is null or
                // empty.
                if (TextUtils.isEmpty(param)) {
                    param = JsonRequestBuilder.buildPageState(part1, part2, part3);
                }
                String result = HttpUtil.post("/growthclass/listclassalbum", "1198",
                        param);
                if (manager.listener != null) {
                    // A null or empty reply reports -30001 with an empty string; a parsed
                    // SectionInfo reaches the listener as -30000 only when handleResponse returns
                    // true.
                    if (!TextUtils.isEmpty(result)) {
                        SectionInfo entity = ResponseParser.parseGrowthList(
                                new JSONObject(result));
                        if (manager.handleResponse(1198,
                                param, entity)) {
                            manager.listener.onResponse(1198,
                                    "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1198,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            // Also catches the JSONException from a reply that is not a JSON object.
            manager.handleError(e, 1198);
        }
    }
}
