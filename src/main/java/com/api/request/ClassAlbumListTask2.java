/*
 * Requests a page of album entries under code 1198, with no class id in the built body. After
 * checkNetwork(1198), the body is posted to /growthclass/listclassalbum. A non-empty reply is
 * parsed by parseGrowthList into a SectionInfo and forwarded with -30000 if handleResponse returns
 * true, and an empty reply is forwarded as -30001 with an empty string. With no listener, the
 * reply is fetched and then dropped, and any exception goes to handleError with 1198.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 班级相册列表请求（1198）
class ClassAlbumListTask2 implements Runnable {
    final ApiClient owner;
    final int pageSize;
    final int pageNo;
    final int state;
    final String presetBody;

    ClassAlbumListTask2(ApiClient owner, String presetBody, int pageSize, int pageNo, int state) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.state = state;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1198)) {
                // pageSize, pageNo and state are used, in that order, only when presetBody is null
                // or empty.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildPageState(pageSize, pageNo, state);
                }
                String result = HttpUtil.post("/growthclass/listclassalbum", "1198",
                        body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        SectionInfo entity = ResponseParser.parseGrowthList(
                                new JSONObject(result));
                        // handleResponse sees the body that was actually sent, whether it was
                        // preset or built.
                        if (owner.handleResponse(1198,
                                body, entity)) {
                            owner.listener.onResponse(1198,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1198,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception e) {
            owner.handleError(e, 1198);
        }
    }
}
