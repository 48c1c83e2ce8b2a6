/*
 * Requests teacher info under code 1174 on the calling thread and reports to the owner's listener.
 * Nothing is posted unless checkNetwork passes. A non-empty reply is parsed into a TaskWrapper and
 * sent as "-30000" only if handleResponse approves. An empty reply yields "-30001" with an empty
 * string. Exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class TeacherInfoByIdTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String teacherId;
  final int gender;

  TeacherInfoByIdTask(ApiClient owner, String presetBody, String teacherId, int gender)
  {
    this.owner = owner;
    this.teacherId = teacherId;
    this.gender = gender;
    this.presetBody = presetBody;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1174))
      {
        String body = this.presetBody;
        // A non-empty presetBody wins. Otherwise the body is built from teacherId and gender.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildTeacherGender(this.teacherId, this.gender);
        // TeacherInfoByNameTask posts to the same path under 1173 with the same parser, so only
        // the body fields and the codes differ.
        String response = HttpUtil.post("/userinfo/teacher", "1174", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            TaskWrapper entity = ResponseParser.parseTaskScore(new JSONObject(response));
            if (this.owner.handleResponse(1174, body, entity))
              this.owner.listener.onResponse(1174, "-30000", entity);
          }
          else
          {
            this.owner.listener.onResponse(1174, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1174);
    }
  }
}
