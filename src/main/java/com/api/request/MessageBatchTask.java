/*
 * Submits a class's course list with a version number to the message path under code 1188 and
 * reports the BaseEntity read by parseVersion. The body is presetBody or the output of
 * buildCourseList. Network gating, filtering and error reporting follow the same order as the
 * other tasks.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import java.util.ArrayList;

import org.json.JSONObject;

class MessageBatchTask implements Runnable {
    final ApiClient owner;
    final String presetBody;
    final String classId;
    final int version;
    /**
     * This is a raw ArrayList held by reference, so changes the caller makes before run calls the
     * builder end up in the body.
     */
    final ArrayList courses;

    MessageBatchTask(ApiClient owner, String presetBody, String classId, int version, ArrayList courses) {
        this.owner = owner;
        this.presetBody = presetBody;
        this.classId = classId;
        this.version = version;
        this.courses = courses;
    }

    @Override
    public void run() {
        try {
            if (!this.owner.checkNetwork(1188)) {
                return;
            }
            String jsonString = this.presetBody;
            if (TextUtils.isEmpty(this.presetBody)) {
                // Used only when no presetBody is given; otherwise classId, version and courses
                // are ignored.
                jsonString = JsonRequestBuilder.buildCourseList(this.classId, this.version, this.courses);
            }
            String response = HttpUtil.post("/message", "1188", jsonString);
            if (this.owner.listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // The reply is read with parseVersion, as the picture save (1187) is.
                BaseEntity result = ResponseParser.parseVersion(jsonObject);
                // handleResponse sees the body that was actually posted, preset or built.
                if (this.owner.handleResponse(1188, jsonString, result)) {
                    this.owner.listener.onResponse(1188, "-30000", result);
                }
            } else {
                this.owner.listener.onResponse(1188, "-30001", "");
            }
        } catch (Exception e) {
            this.owner.handleError(e, 1188);
        }
    }
}
