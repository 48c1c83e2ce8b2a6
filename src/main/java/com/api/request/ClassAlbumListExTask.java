/*
 * Fetches one page of album entries for 1199 from /growthclass/listclassalbum and reports the
 * result through owner. The call runs only when checkNetwork(1199) returns true. The reply is
 * parsed with parseGrowthList into a SectionInfo, which goes to the listener with -30000 when
 * handleResponse accepts it, while an empty reply sends -30001 and an empty string. Exceptions,
 * such as a non-JSON reply, are sent to handleError with 1199.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

// 班级相册列表请求（1199）
class ClassAlbumListExTask implements Runnable {
    final ApiClient owner;
    final String classId;
    final int state;
    final String presetBody;
    final int pageSize;
    final int pageNo;

    ClassAlbumListExTask(ApiClient owner, String presetBody, int pageSize, int pageNo, int state, String classId) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.state = state;
        this.classId = classId;
    }

    @Override
    public void run() {
        String body = presetBody;
        try {
            if (owner.checkNetwork(1199)) {
                // pageSize, pageNo, state and classId build the body only when presetBody is null
                // or empty; a non-empty presetBody is posted as is.
                if (TextUtils.isEmpty(body)) {
                    body = JsonRequestBuilder.buildPageClass(pageSize, pageNo, state, classId);
                }
                // This path is shared with 1198; only the code string and the body, which here
                // also carries classId, tell the two requests apart.
                String result = HttpUtil.post("/growthclass/listclassalbum", "1199",
                        body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        SectionInfo entity = ResponseParser.parseGrowthList(
                                new JSONObject(result));
                        if (owner.handleResponse(1199,
                                body, entity)) {
                            owner.listener.onResponse(1199,
                                    "-30000", entity);
                        }
                    } else {
                        owner.listener.onResponse(1199,
                                "-30001", "");
                    }
                }
            }
        } catch (Exception ex) {
            owner.handleError(ex, 1199);
        }
    }
}
