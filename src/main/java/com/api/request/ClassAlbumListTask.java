/*
 * Requests one page of class album entries, pageSize items at page pageNo, and reports the
 * SectionInfo built by parseGrowthList under code 11481. The body is presetBody when that is
 * non-empty. The network check, response filtering, listener and error handling all come from the
 * owning ApiClient.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassAlbumListTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final int pageSize;
    final int pageNo;

    ClassAlbumListTask(ApiClient owner, String presetBody, int pageSize, int pageNo) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(11481)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // Used only when presetBody is empty; otherwise pageSize and pageNo are
                // ignored.
                jsonString = JsonRequestBuilder.buildPageSize(this.pageSize, this.pageNo);
            }
            // Same path and header code "1148" as the lookup by last access time. Only the body
            // and the code 11481 used with ApiClient differ.
            String response = HttpUtil.post("/growthclass/listclassalbum", "1148", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                SectionInfo info = ResponseParser.parseGrowthList(jsonObject);
                if (this.owner.handleResponse(11481, jsonString, info)) {
                    // With handleResponse returning false, the page is dropped without any
                    // callback.
                    this.owner.listener.onResponse(11481, "-30000", info);
                }
            } else {
                this.owner.listener.onResponse(11481, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 11481);
        }
    }
}
