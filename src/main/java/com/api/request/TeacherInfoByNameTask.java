/*
 * Requests teacher info built from an id and a birthday under code 1173 on the calling thread and
 * reports to the owner's listener. Nothing is posted unless checkNetwork passes. A non-empty reply
 * is parsed into a TaskWrapper and sent as "-30000" only if handleResponse approves. An empty
 * reply yields "-30001". Exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.TaskWrapper;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class TeacherInfoByNameTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String teacherId;
  final String birthday;

  TeacherInfoByNameTask(ApiClient owner, String presetBody, String teacherId, String birthday)
  {
    this.owner = owner;
    this.teacherId = teacherId;
    this.birthday = birthday;
    this.presetBody = presetBody;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1173))
      {
        String body = this.presetBody;
        // A non-empty presetBody wins. Otherwise the body is built from teacherId and
        // birthday.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildTeacherBirthday(this.teacherId, this.birthday);
        String response = HttpUtil.post("/userinfo/teacher", "1173", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            // Same parser as the 1174 request, so both callbacks deliver a TaskWrapper.
            TaskWrapper entity = ResponseParser.parseTaskScore(new JSONObject(response));
            if (this.owner.handleResponse(1173, body, entity))
              this.owner.listener.onResponse(1173, "-30000", entity);
          }
          else
          {
            this.owner.listener.onResponse(1173, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1173);
    }
  }
}
