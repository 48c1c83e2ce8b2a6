package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.PagedItems;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * 接送记录列表，接口 1078
 */
class PickupStatusTask implements Runnable {
    final ApiClient owner;
    final int status;
    final String presetBody;
    final String schoolId;
    final int number;
    final int selIndex;
    final int pageIndex;

    PickupStatusTask(ApiClient owner, int status, String presetBody, String schoolId,
                     int number, int selIndex, int pageIndex) {
        this.owner = owner;
        this.status = status;
        this.presetBody = presetBody;
        this.schoolId = schoolId;
        this.number = number;
        this.selIndex = selIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        try {
            // The network is checked here instead of through checkNetwork, so that offline the
            // listener gets -30006 with status as text, e.g. 12 becomes "12".
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (owner.listener != null) {
                    owner.listener.onResponse(1078, "-30006", status + "");
                }
            } else {
                if (ServerConfig.debugMode) {
                    Thread.sleep(800);
                    PagedItems mock = MockDataFactory.createMessageListResponse(status);
                    // totalCount is set to status on the mock here and on the parsed result
                    // below, replacing whatever the parser read.
                    mock.setTotalCount(status);
                    if (owner.listener != null) {
                        owner.listener.onResponse(1078, "-30000", mock);
                    }
                    return;
                }

                String body = presetBody;
                if (TextUtils.isEmpty(presetBody)) {
                    // The body is built from schoolId, status and the three ints only when
                    // presetBody is null or empty.
                    body = JsonRequestBuilder.buildPickupList(schoolId, status, number, selIndex, pageIndex);
                }

                String jsonStr = HttpUtil.post("/pickup/2.6", "1078", body);
                if (owner.listener != null) {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        PagedItems data = ResponseParser.parsePickupList(new JSONObject(jsonStr));
                        data.setTotalCount(status);
                        // handleResponse gets the body that was actually posted, whether it was
                        // the override or the built one.
                        if (owner.handleResponse(1078, body, data)) {
                            owner.listener.onResponse(1078, "-30000", data);
                        }
                    } else {
                        // Unlike most tasks, an empty body is reported together with status as
                        // text, the same value the offline case sends.
                        owner.listener.onResponse(1078, "-30001", status + "");
                    }
                }
            }
        } catch (Exception e) {
            // Errors carry status as text too, so every failure path of this task reports the
            // same value.
            owner.handleErrorWithData(e, 1078, status + "");
        }
    }
}
