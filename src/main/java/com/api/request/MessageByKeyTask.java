/*
 * Requests message data for one class from a start date on the calling thread and reports it to
 * the owner's listener under code 1184. After checkNetwork passes it posts to /message. A
 * non-empty reply is parsed into an ExtraData course schedule and sent as "-30000" only if
 * handleResponse approves. An empty reply yields "-30001", and exceptions go to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageByKeyTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String classId;
  final String startDate;

  MessageByKeyTask(ApiClient owner, String presetBody, String classId, String startDate)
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
      if (this.owner.checkNetwork(1184))
      {
        String body = this.presetBody;
        // classId and startDate are used only when presetBody is empty.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildClassStartDate(this.classId, this.startDate);
        // MessageByUserTask posts the same kind of body to the same path; only the request code
        // and the parser differ.
        String response = HttpUtil.post("/message", "1184", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            ExtraData entity = ResponseParser.parseCourseScheduleNoMode(new JSONObject(response));
            if (this.owner.handleResponse(1184, body, entity))
              this.owner.listener.onResponse(1184, "-30000", entity);
          }
          else
          {
            this.owner.listener.onResponse(1184, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1184);
    }
  }
}
