/*
 * Posts a class and start-date query to /message under request code 1189 on the calling thread and
 * reports the outcome to the owner's listener. Nothing is sent unless checkNetwork passes. An
 * empty reply is reported as "-30001", and any exception goes to handleError with this code.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageByUserTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String classId;
  final String startDate;

  MessageByUserTask(ApiClient owner, String presetBody, String classId, String startDate)
  {
    this.owner = owner;
    this.classId = classId;
    this.startDate = startDate;
    this.presetBody = presetBody;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1189))
      {
        String body = this.presetBody;
        // classId and startDate shape the body only when presetBody is empty or null.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildClassStartDate(this.classId, this.startDate);
        String response = HttpUtil.post("/message", "1189", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            // The reply is read by the generic parseSmsMessage into a BaseEntity, unlike the
            // schedule parser 1184 uses for the same kind of request.
            BaseEntity entity = ResponseParser.parseSmsMessage(new JSONObject(response));
            if (this.owner.handleResponse(1189, body, entity))
              this.owner.listener.onResponse(1189, "-30000", entity);
          }
          else
          {
            this.owner.listener.onResponse(1189, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1189);
    }
  }
}
