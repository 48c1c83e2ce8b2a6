/*
 * Sends a class image entry with a version, image URL and time range to /message under request
 * code 1187 on the calling thread. Nothing is sent unless checkNetwork passes. The reply is parsed
 * for its version. It goes to the owner's listener as "-30000" only if handleResponse accepts it.
 * Exceptions are passed to handleError with code 1187.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageSendTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String classId;
  final int version;
  final String imgUrl;
  final String startTime;
  final String endTime;

  MessageSendTask(ApiClient owner, String presetBody, String classId, int version, String imgUrl, String startTime, String endTime)
  {
    this.owner = owner;
    this.classId = classId;
    this.version = version;
    this.imgUrl = imgUrl;
    this.startTime = startTime;
    this.endTime = endTime;
    this.presetBody = presetBody;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1187))
      {
        String body = this.presetBody;
        // A non-empty presetBody is posted as is, and classId, version, imgUrl, startTime and
        // endTime are ignored.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildClassImage(this.classId, this.version, this.imgUrl, this.startTime, this.endTime);
        // The body is posted as a form field through HttpUtil, which also rotates the server
        // address if this call fails or returns nothing.
        String response = HttpUtil.post("/message", "1187", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            // The reply carries the plan's new version, read as 1188's is.
            BaseEntity entity = ResponseParser.parseVersion(new JSONObject(response));
            if (this.owner.handleResponse(1187, body, entity))
              this.owner.listener.onResponse(1187, "-30000", entity);
          }
          else
          {
            // An empty reply, including any non-200 status, is reported as "-30001" with an empty
            // string.
            this.owner.listener.onResponse(1187, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1187);
    }
  }
}
