package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 班级相册列表请求（1199）
class ClassAlbumListExTask implements Runnable {
    final ApiClient manager;
    final String extra;
    final int part4;
    final String params;
    final int part2;
    final int part3;

    ClassAlbumListExTask(ApiClient manager, String params, int part2, int part3, int part4, String extra) {
        this.manager = manager;
        this.params = params;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        this.extra = extra;
    }

    /**
     * Same path and parser as 1198, but reported under 1199, so the listener can tell the two list
     * requests apart.
     */
    @Override
    public void run() {
        String param = params;
        try {
            if (manager.checkNetwork(1199)) {
                // part2, part3, part4 and extra build the body only when params is null or empty;
                // a non-empty params is posted as is.
                if (TextUtils.isEmpty(param)) {
                    param = JsonRequestBuilder.buildPageClass(part2, part3, part4, extra);
                }
                String result = HttpUtil.post("/growthclass/listclassalbum", "1199",
                        param);
                if (manager.listener != null) {
                    // A null or empty reply gives -30001 and an empty string; otherwise the result
                    // goes out as -30000 only if handleResponse returns true.
                    if (!TextUtils.isEmpty(result)) {
                        SectionInfo entity = ResponseParser.parseGrowthList(
                                new JSONObject(result));
                        if (manager.handleResponse(1199,
                                param, entity)) {
                            manager.listener.onResponse(1199,
                                    "-30000", entity);
                        }
                    } else {
                        manager.listener.onResponse(1199,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception ex) {
            // A malformed reply throws JSONException and ends here too.
            manager.handleError(ex, 1199);
        }
    }
}
