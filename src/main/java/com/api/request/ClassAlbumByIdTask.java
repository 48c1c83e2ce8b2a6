/*
 * Lists class album entries for a given lastAccessTime and reports them, parsed by parseGrowthList
 * into a SectionInfo, under request code 11482. It posts to the same path, with the same header
 * code "1148", as ClassAlbumListTask, which reports under 11481. Listeners therefore tell the two
 * replies apart by the code passed to onResponse.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.SectionInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class ClassAlbumByIdTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String lastAccessTime;

    ClassAlbumByIdTask(ApiClient owner, String presetBody, String lastAccessTime) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.lastAccessTime = lastAccessTime;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(11482)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // Used only when presetBody is empty; otherwise lastAccessTime is ignored.
                jsonString = JsonRequestBuilder.buildLastAccessTime(this.lastAccessTime);
            }
            // The header carries "1148", while every ApiClient call in this task uses 11482.
            String response = HttpUtil.post("/growthclass/listclassalbum", "1148", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                SectionInfo info = ResponseParser.parseGrowthList(jsonObject);
                if (this.owner.handleResponse(11482, jsonString, info)) {
                    this.owner.listener.onResponse(11482, "-30000", info);
                }
            } else {
                // An empty reply is reported under 11482 as well, so the paged list and this
                // lookup never share a callback code.
                this.owner.listener.onResponse(11482, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 11482);
        }
    }
}
