package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Teacher lookup by name and key under request code 1173. It uses the same path and parser as the
 * by-id lookup, told apart by reqcode.
 */
class TeacherInfoByNameTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String teacherName;
  final String teacherKey;

  TeacherInfoByNameTask(ApiClient paramApiClient, String paramString1, String paramString2, String paramString3)
  {
    this.owner = paramApiClient;
    this.teacherName = paramString2;
    this.teacherKey = paramString3;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1173))
      {
        String str8 = this.presetBody;
        // A non-empty presetBody wins. Otherwise the body is built from teacherName and
        // teacherKey.
        if (TextUtils.isEmpty(this.presetBody))
          str8 = JsonRequestBuilder.buildTeacherBirthday(this.teacherName, this.teacherKey);
        String str7 = HttpUtil.post("/userinfo/teacher", "1173", str8);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str7))
          {
            TaskWrapper localTaskWrapper = ResponseParser.parseTaskScore(new JSONObject(str7));
            // The listener gets "-30000" only when handleResponse returns true.
            if (this.owner.handleResponse(1173, str8, localTaskWrapper))
              this.owner.listener.onResponse(1173, "-30000", localTaskWrapper);
          }
          else
          {
            // An empty reply, including a non-200 status, becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1173, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1173);
    }
  }
}
