/*
 * Posts a class-id query to /message under request code 1183 on the calling thread and reports the
 * outcome to the owner's listener. Nothing is sent unless checkNetwork passes. A parsed reply is
 * sent as "-30000" only if handleResponse approves, an empty reply as "-30001", and exceptions go
 * to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageListTask2 implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String classId;

  MessageListTask2(ApiClient owner, String presetBody, String classId)
  {
    this.owner = owner;
    this.classId = classId;
    this.presetBody = presetBody;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1183))
      {
        String body = this.presetBody;
        // classId is used only when presetBody is empty.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildClassIdBody(this.classId);
        String response = HttpUtil.post("/message", "1183", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            // Parsed as a course schedule; 1185 and 1186 use the same body shape with different
            // parsers.
            ExtraData entity = ResponseParser.parseCourseSchedule(new JSONObject(response));
            if (this.owner.handleResponse(1183, body, entity))
              this.owner.listener.onResponse(1183, "-30000", entity);
          }
          else
          {
            this.owner.listener.onResponse(1183, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1183);
    }
  }
}
