package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Message request with code 1186. The body builder is shared with 1183 and 1185; only reqcode and
 * parser differ.
 */
class MessageReadTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String userId;

  MessageReadTask(ApiClient paramApiClient, String paramString1, String paramString2)
  {
    this.owner = paramApiClient;
    this.userId = paramString2;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1186))
      {
        String str6 = this.presetBody;
        // userId is used only when presetBody is empty.
        if (TextUtils.isEmpty(this.presetBody))
          str6 = JsonRequestBuilder.buildClassIdBody(this.userId);
        String str5 = HttpUtil.post("/message", "1186", str6);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str5))
          {
            // Parsed with parseCourseScheduleAlt for this reqcode.
            ExtraData localResultInfo = ResponseParser.parseCourseScheduleAlt(new JSONObject(str5));
            if (this.owner.handleResponse(1186, str6, localResultInfo))
              this.owner.listener.onResponse(1186, "-30000", localResultInfo);
          }
          else
          {
            // An empty reply, including a non-200 status, becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1186, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1186);
    }
  }
}
