package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Message request with code 1183. Its body comes from buildClassIdBody, the same builder as 1185
 * and 1186.
 */
class MessageListTask2 implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String userId;

  MessageListTask2(ApiClient paramApiClient, String paramString1, String paramString2)
  {
    this.owner = paramApiClient;
    this.userId = paramString2;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1183))
      {
        String str6 = this.presetBody;
        // userId is used only when presetBody is empty.
        if (TextUtils.isEmpty(this.presetBody))
          str6 = JsonRequestBuilder.buildClassIdBody(this.userId);
        String str5 = HttpUtil.post("/message", "1183", str6);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str5))
          {
            // The parser differs per reqcode on /message. This one uses parseCourseSchedule.
            ExtraData localResultInfo = ResponseParser.parseCourseSchedule(new JSONObject(str5));
            if (this.owner.handleResponse(1183, str6, localResultInfo))
              this.owner.listener.onResponse(1183, "-30000", localResultInfo);
          }
          else
          {
            // An empty reply, including a non-200 status, becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1183, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1183);
    }
  }
}
