package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Teacher lookup by id under request code 1174. It shares the path and parser with
 * TeacherInfoByNameTask; only the reqcode and body differ.
 */
class TeacherInfoByIdTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String teacherId;
  final int teacherType;

  TeacherInfoByIdTask(ApiClient paramApiClient, String paramString1, String paramString2, int paramInt)
  {
    this.owner = paramApiClient;
    this.teacherId = paramString2;
    this.teacherType = paramInt;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1174))
      {
        String str8 = this.presetBody;
        // A non-empty presetBody wins. Otherwise the body is built from teacherId and teacherType.
        if (TextUtils.isEmpty(this.presetBody))
          str8 = JsonRequestBuilder.buildTeacherGender(this.teacherId, this.teacherType);
        String str7 = HttpUtil.post("/userinfo/teacher", "1174", str8);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str7))
          {
            TaskWrapper localTaskWrapper = ResponseParser.parseTaskScore(new JSONObject(str7));
            // The listener gets "-30000" only when handleResponse returns true.
            if (this.owner.handleResponse(1174, str8, localTaskWrapper))
              this.owner.listener.onResponse(1174, "-30000", localTaskWrapper);
          }
          else
          {
            // An empty reply, from an empty body or a non-200 status, becomes "-30001" with an
            // empty string.
            this.owner.listener.onResponse(1174, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1174);
    }
  }
}
